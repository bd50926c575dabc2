/*
 * Opens GalleryCoversActivity with a list of cover names. When it returns OK, the image it hands
 * back is copied into folderName through ImageUtils.copyImage with a CoverCopyListener. The
 * builder fills the fields, and startPicker and handleResult share requestCode so the result is
 * recognised.
 */
package com.renvoza.core.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renvoza.core.activities.share.GalleryCoversActivity;

import java.util.List;

public class CoverPicker {

    static final String logTag = CoverPicker.class.getName();
    int requestCode;
    String folderName;
    CoverListener coverListener;
    Context context;

    CoverPicker() {}


    /**
     * @return true if CoverPicker handle onActivityResult
     */
    public boolean handleResult(int requestCode, int resultCode, Intent data) {

        boolean pickHandled = false;

        // Any other request code is ignored and returns false, so the caller can send the result
        // elsewhere.
        if(requestCode == this.requestCode){
            pickHandled = true;

            // The copy runs asynchronously: handleResult returns true before it finishes, and
            // coverListener is called later and only if the copy succeeds.
            if (resultCode == Activity.RESULT_OK) {
                //copy image to path
                ImageUtils.copyImage(context, data.getData().toString(), folderName, new CoverCopyListener(this));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.d(logTag, "User go back");
            } else {
                Log.d(logTag, "Open gallery failed");
            }
        }

        return pickHandled;
    }

    /**
     * Start cover picker activity.
     * @param coverNames : list of cover names
     */
    public void startPicker(Activity activity, List<String> coverNames) {

        activity.startActivityForResult(GalleryCoversActivity.createIntent(context, coverNames), requestCode);
    }
}

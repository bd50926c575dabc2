/*
 * Opens the system image picker over external media. When an image comes back, it is copied into
 * folderName through ImageUtils.copyImage, and GalleryCopyListener later hands the copy's Uri to
 * coverListener. GalleryPickerBuilder sets the fields. The caller starts with startPicker and
 * forwards onActivityResult to handleResult, which matches on requestCode.
 */
package com.renvoza.core.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.b.a.ids.StringRes;

public class GalleryPicker {

    static final String logTag = GalleryPicker.class.getName();
    int requestCode;
    String folderName;
    Context context;
    CoverListener coverListener;

    GalleryPicker() {}

    /**
     *  Open gallery using intent. It use startActivityForResult
     */
    public void startPicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // If no activity can handle the pick intent, the exception is caught and a short toast is
        // shown instead.
        try {
            activity.startActivityForResult(intent, requestCode);
        }
        catch (Exception exception)
        {
            Toast.makeText(activity, activity.getText(StringRes.share_mix_helper_gallery_error), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * @return true if GalleryPicker handle onActivityResult
     */
    public boolean handleResult(int requestCode, int resultCode, Intent data) {

        boolean pickHandled = false;
        // Returns true for the matching code whatever the result code, so the caller stops sending
        // this result to other handlers.
        if(requestCode == this.requestCode){
            pickHandled = true;

            // The copy is asynchronous, and coverListener is called only after it succeeds.
            if (resultCode == Activity.RESULT_OK) {
                //copy image to path
                ImageUtils.copyImage(context, data.getData().toString(), folderName, new GalleryCopyListener(this));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.d(logTag, "User go back");
            } else {
                Log.d(logTag, "Open gallery failed");
            }
        }

        return pickHandled;
    }

}

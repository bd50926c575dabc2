/*
 * Links a finished copy back to a CoverPicker: on success the copied file's Uri goes to the
 * picker's CoverListener, while start and failure are only logged under the picker's tag.
 */
package com.renvoza.core.image;

import android.net.Uri;
import android.util.Log;

class CoverCopyListener implements CopyFileListener {
    final CoverPicker picker;

    CoverCopyListener(final CoverPicker picker){
        this.picker = picker;
    }

    @Override
    public void onCopyStart() {

        Log.d(CoverPicker.logTag, "Start to copy image");
    }

    @Override
    public void onCopySuccess(Uri uri) {

        Log.d(CoverPicker.logTag, "Image saved to: "+uri.toString());
        picker.coverListener.onCoverSelected(uri);


    }

    @Override
    public void onCopyFailed() {

        Log.d(CoverPicker.logTag, "Fail to copy image");
    }
}

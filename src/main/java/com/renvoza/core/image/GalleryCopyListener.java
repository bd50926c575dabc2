/*
 * Links a finished copy back to a GalleryPicker: on success the copied file's Uri goes to the
 * picker's CoverListener, while start and failure are only logged under the picker's tag.
 */
package com.renvoza.core.image;

import android.net.Uri;
import android.util.Log;

class GalleryCopyListener implements CopyFileListener {
    final GalleryPicker picker;

    GalleryCopyListener(final GalleryPicker picker){
        this.picker = picker;
    }

    @Override
    public void onCopyStart() {

        Log.d(GalleryPicker.logTag, "Start to copy image");
    }

    @Override
    public void onCopySuccess(Uri uri) {

        Log.d(GalleryPicker.logTag, "Image saved to: "+uri.toString());
        picker.coverListener.onCoverSelected(uri);


    }

    @Override
    public void onCopyFailed() {

        Log.d(GalleryPicker.logTag, "Fail to copy image");
    }
}

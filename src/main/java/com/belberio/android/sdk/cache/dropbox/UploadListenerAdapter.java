/*
 * An UploadError handed to the upload callback's onUploadFailed; it holds only a reference to the
 * runnable that created it.
 */
package com.belberio.android.sdk.cache.dropbox;

import com.sdk.android.djit.source.upload.UploadError;

class UploadListenerAdapter implements UploadError {

    final UploadStartRunnable owner;

    UploadListenerAdapter(UploadStartRunnable owner) {
        this.owner = owner;
    }
}

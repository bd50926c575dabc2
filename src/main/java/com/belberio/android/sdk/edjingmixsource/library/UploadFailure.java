package com.belberio.android.sdk.edjingmixsource.library;

import com.sdk.android.djit.source.upload.UploadError;

import retrofit.RetrofitError;

/**
 * Given to an upload callback when the mix could not be created on the server.
 */
class UploadFailure implements UploadError {

    final UploadCallback parent;
    final RetrofitError error;

    UploadFailure(UploadCallback parent, RetrofitError error) {
        this.parent = parent;
        this.error = error;
    }
}

package com.belberio.android.sdk.edjingmixsource.library;

import com.sdk.android.djit.source.upload.UploadError;

import retrofit.RetrofitError;

/**
 * Set to an upload callback when the mix failed.
 *
 * @see com.belberio.android.sdk.edjingmixsource.library.RenvozaMixSource#uploadMix(com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix,
 *      String, com.sdk.android.djit.core.upload.UploadListener)
 */
class MixFailure implements UploadError {

    /**
     * Holds the failing callback and its Retrofit error for the receiver of onUploadFailed.
     */
    final MixCallback parent;
    final RetrofitError error;

    MixFailure(MixCallback parent, RetrofitError error) {
        this.parent = parent;
        this.error = error;
    }

}

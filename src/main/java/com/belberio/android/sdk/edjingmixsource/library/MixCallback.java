/*
 * Retrofit callback for the mix file upload started by UploadCallback, reaching the source, mix
 * and listener through the UploadCallback it wraps. On success it reloads the track list. On
 * failure it clears the mix's server info, saves the mix locally, reloads the list and reports a
 * MixFailure.
 */
package com.belberio.android.sdk.edjingmixsource.library;

import android.util.Log;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MixCallback implements Callback<Response> {

    final UploadCallback uploadCallback;

    MixCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void success(Response response, Response response2) {
        onMixSuccess(response, response2);
    }

    public void onMixSuccess(Response response, Response response2) {
        // everything is fine
        Log.d(RenvozaMixSource.TAG, "mix success : "+response.getStatus());
        // getTracks(0) re-reads the local mixes and asks the server again, so listeners receive
        // the updated state.
        uploadCallback.source.getTracks(0);

        if (uploadCallback.callback != null) {
            uploadCallback.callback.onUploadCompleted();
        }

    }

    @Override
    public void failure(RetrofitError error) {
        // mix or upload error, so let's delete the current info
        Log.d(RenvozaMixSource.TAG, "mix failure : "+error.getLocalizedMessage());
        // The server info is cleared before updateMix so the stored copy no longer refers to the
        // server mix whose upload failed.
        uploadCallback.mix.removeServerInfo();
        uploadCallback.source.updateMix(uploadCallback.mix);
        uploadCallback.source.getTracks(0);
        if (uploadCallback.callback != null) {
            uploadCallback.callback.onUploadFailed(new MixFailure(this, error));
        }
    }
}

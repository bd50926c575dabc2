/*
 * Receives the mix info requested by RenvozaMixSource.fetchMixInfo and stores it on the source's
 * connection, which also saves it to shared preferences.
 */
package com.belberio.android.sdk.edjingmixsource.library;

import com.belberio.android.sdk.edjingmixsource.library.model.dist.OldRenvozaMixInfo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MixInfoCallback implements Callback<OldRenvozaMixInfo> {

    final RenvozaMixSource source;

    MixInfoCallback(RenvozaMixSource source) {
        this.source = source;
    }

    @Override
    public void success(OldRenvozaMixInfo oldRenvozaMixInfo, Response response) {
        onMixInfoReceived(oldRenvozaMixInfo, response);
    }

    public void onMixInfoReceived(OldRenvozaMixInfo mixInfo, Response response) {
        // setMixInfo throws on null, so a null body is skipped. A failure leaves the saved info as
        // it is, so later fetchMixInfo calls keep asking while nbMixes is -1.
        if (mixInfo != null) {
            source.connection.setMixInfo(mixInfo);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // no need to do anything
    }
}

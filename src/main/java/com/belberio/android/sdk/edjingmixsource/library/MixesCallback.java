/*
 * Reconciles the local mixes, which getTracks already placed in the source's tracksResult, with
 * the server's list for this device. It then sends each listener a copy tagged with the source id.
 * Matching is by server mix id: local mixes the server no longer lists lose their server info and
 * are saved, and matching ones are refreshed from the server data. A 404 means the server has no
 * mixes, so all server info is cleared; any other failure marks the result as an error.
 */
package com.belberio.android.sdk.edjingmixsource.library;

import com.belberio.android.sdk.edjingmixsource.library.model.dist.RenvozaMixDist;
import com.belberio.android.sdk.edjingmixsource.library.model.dist.ResultMixes;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MixesCallback implements Callback<ResultMixes> {

    final RenvozaMixSource source;

    MixesCallback(RenvozaMixSource source) {
        this.source = source;
    }

    @Override
    public void success(ResultMixes resultMixes, Response response) {
        onMixesReceived(resultMixes, response);
    }

    public void onMixesReceived(ResultMixes resultMixes, Response response) {
        // update the tracks with the mixes from the server
        List<RenvozaMixDist> distList = resultMixes.getItems();
        List<Track> originTracks = source.tracksResult.getResultList();

        // remove the server info of mixes the server doesn't know anymore
        for (Track track : originTracks) {
            // The cast relies on tracksResult holding only mixes, which getTracks loads from the
            // mix database.
            RenvozaMix renvozaMix = (RenvozaMix) track;
            // Mixes that were never uploaded have no server id and are left unchanged.
            if (renvozaMix.getServerMixId() != null) {
                boolean hasMix = false;
                // This is a linear search for each mix, so n local and m server mixes take up to
                // n*m comparisons; for example, 10 and 20 give 200.
                for (RenvozaMixDist dist : distList) {
                    if (dist.getMixId().equals(renvozaMix.getServerMixId())) {
                        hasMix = true;
                        break;
                    }
                }

                if (!hasMix) {
                    renvozaMix.removeServerInfo();
                    source.updateMix(renvozaMix);
                }
            }
        }

        // update mixes' info from the server
        for (RenvozaMixDist dist : distList) {
            // Only the first local mix with this server id is updated. Server entries with no
            // local match are ignored, so server data never adds tracks to the list.
            for (Track track : originTracks) {
                RenvozaMix renvozaMix = (RenvozaMix) track;
                if (dist.getMixId().equals(renvozaMix.getServerMixId())) {
                    renvozaMix.updateWithRenvozaMixDist(dist);
                    break;
                }
            }
        }

        // The total comes from the local list; for example, 3 local mixes give a total of 3
        // however many mixes the server returned.
        source.tracksResult.setResultList(originTracks);
        source.tracksResult.setTotal(originTracks.size());
        source.tracksResult.setResultCode(2); // success

        for (ResultListener listener : source.listeners) {
            // withSourceId copies the list into an unmodifiable one, so listeners cannot change
            // tracksResult through it.
            listener.onTracksForMeResult(RenvozaMixSource.withSourceId(source.tracksResult, source.getId()));
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // getResponse() is null when no HTTP response arrived, so network errors go to the error
        // branch.
        if (error.getResponse() != null && error.getResponse().getStatus() == 404) { // no mix for this user on the server
            List<Track> originTracks = source.tracksResult.getResultList();
            for (Track track : originTracks) {
                RenvozaMix renvozaMix = (RenvozaMix) track;
                if (renvozaMix.getServerMixId() != null) {
                    renvozaMix.removeServerInfo();
                    source.updateMix(renvozaMix);
                }
            }
            source.tracksResult.setResultList(originTracks);
            source.tracksResult.setTotal(originTracks.size());
            source.tracksResult.setResultCode(2); // success

        } else {
            source.tracksResult.setResultCode(1); // error
        }

        for (ResultListener listener : source.listeners) {
            listener.onTracksForMeResult(RenvozaMixSource.withSourceId(source.tracksResult, source.getId()));
        }
    }
}

/*
 * Builds and sets up a DjitPlaylistMultisource in a fixed order: construct, init with the context,
 * register each provider name to notify, call updateProvider, then attach the track builder.
 */
package com.belberio.android.sdk.library.playlist;

import android.content.Context;

import com.belberio.android.sdk.playlistmultisource.library.DjitPlaylistMultisource;
import com.belberio.android.sdk.playlistmultisource.library.djitplaylist.DjitTrack;

import java.util.List;

public class PlaylistMultisourceFactory {

    public static DjitPlaylistMultisource createMultisource(Context context, List<String> providerNotify, DjitTrack.DjitTrackBuilder djitTrackBuilder) {

        DjitPlaylistMultisource djitPlaylistMultisource = new DjitPlaylistMultisource(10);

        djitPlaylistMultisource.init(context);

        // A null or empty list skips registration, so updateProvider runs with no names added
        // here.
        if (providerNotify != null && !providerNotify.isEmpty()) {
            for (String providerName : providerNotify) {
                djitPlaylistMultisource.addProviderToNotify(providerName);
            }
        }
        djitPlaylistMultisource.updateProvider();

        // The track builder is attached only after updateProvider has run.
        djitPlaylistMultisource.setDjitTrackBuilder(djitTrackBuilder);

        return djitPlaylistMultisource;
    }

}

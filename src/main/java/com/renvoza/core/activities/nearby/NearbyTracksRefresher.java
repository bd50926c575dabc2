package com.renvoza.core.activities.nearby;

import android.os.Build;

import com.renvoza.core.nearby.NearbyTrack;

import java.util.Iterator;

/**
 * Replaces the adapter contents with the tracks of the activity's current playlist; posted to the
 * UI thread by onPlaylistsUpdated.
 */
class NearbyTracksRefresher implements Runnable {
    final NearbyPlaylistActivity activity;

    NearbyTracksRefresher(NearbyPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clearing first makes the refresh replace the list instead of appending to it.
        this.activity.tracksAdapter.clear();
        // ArrayAdapter.addAll is only available from API 11
        if (Build.VERSION.SDK_INT >= 11) {
            this.activity.tracksAdapter.addAll(this.activity.playlist.getTracks());
        } else {
            Iterator trackIterator = this.activity.playlist.getTracks().iterator();

            while(trackIterator.hasNext()) {
                NearbyTrack track = (NearbyTrack)trackIterator.next();
                this.activity.tracksAdapter.add(track);
            }
        }

        this.activity.tracksAdapter.notifyDataSetChanged();
    }
}

/*
 * Callbacks the adapter sends when its tracks change; every position is a track index, one less
 * than that row's adapter position.
 */
package com.renvoza.core.ui.automix.adapter;

import com.sdk.android.djit.datamodels.Track;

import java.util.List;

public interface TrackListener {

    void onTrackInserted(Track track, int position);

    void onTrackMoved(Track track, int fromPosition, int toPosition);

    /**
     * isSwipe is true only for removals made through onItemSwiped(int).
     */
    void onTrackRemoved(Track track, int position, boolean isSwipe);

    void onTracksRemoved(List<Track> removedTrack, int startPosition);
}

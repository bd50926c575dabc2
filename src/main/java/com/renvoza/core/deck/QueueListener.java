/*
 * Callbacks that QueueManager fires when a queue changes. The boolean in onTrackAdded carries the
 * dispatch flag of automix adds and is false for manual inserts.
 */
package com.renvoza.core.deck;

import com.sdk.android.djit.datamodels.Track;

import java.util.List;

/**
 * Listener of Queue
 */

public interface QueueListener
{
    void onTrackAdded(Track track, int position, boolean automix);

    void onTracksAdded(List<Track> track, int position);

    void onTracksRemoved(List<Track> tracks, int startPosition, int itemCount);

    void onTrackRemoved(Track track, int position);

    void onTrackMoved(Track track, int startPosition, int endPosition);

    void onQueueCleared();
}

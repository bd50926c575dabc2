/*
 * Notified by AutomixManager and its crossfade task, for manually triggered transitions only.
 */
package com.renvoza.core.deck;

/**
 * Listener for crossfade updates
 */
public interface CrossfadeListener {

    void onCrossfadeProgress(int destinationDeckId, float percentageComplete);

    void onCrossfadeStarted(int destinationDeckId);

    void onCrossfadeEnded(int destinationDeckId);
}

package com.renvoza.core.deck;

/**
 * Listener to be notified of ui relevant automix events
 */
public interface AutomixUiListener {

    /**
     * sourceId is a provider id excluded because it is disconnected.
     */
    void onTrackExcluded(int sourceId);

    void onAutomixBlocked();

    void onTrackLoadFailed();

    void onNoTrackAvailable();
}

/*
 * Callbacks that AutomixManager and AutomixLoadObserver fire while a deck's automix track
 * downloads or loads.
 */
package com.renvoza.core.deck;

import java.io.File;

/**
 * Listener for load progress updates
 */
public interface AutomixProgressListener {

    void onLoadProgress(int deckId, long completed, long total);

    void onLoadComplete(File file, int deckId);

    void onLoadStart(int deckId);

    void onLoadError(int deckId);
}

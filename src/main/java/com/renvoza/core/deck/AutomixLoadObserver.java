/*
 * Relays one deck's download events to the automix progress listener, when one is set. Once the
 * file is saved, it also marks that deck as the one whose load completion is awaited and loads the
 * saved file onto it, so that AutomixManager.onTrackLoaded can finish the transition.
 */
package com.renvoza.core.deck;

import com.renvoza.core.util.TransferListener;

import java.io.File;

@SuppressWarnings("deprecation")
class AutomixLoadObserver implements TransferListener {

    final AutomixManager automix;

    AutomixLoadObserver(AutomixManager automixManager) {
        automix = automixManager;
    }

    @Override
    public void onDownloadStarted(File file, int deckId) {
        if (automix.progressListener != null) {
            automix.progressListener.onLoadStart(deckId);
        }
    }

    @Override
    public void onProgress(long progress, long total, int deckId) {
        if (automix.progressListener != null) {
            automix.progressListener.onLoadProgress(deckId, progress, total);
        }
    }

    @Override
    public void onFileSaved(File file, int deckId) {
        if (automix.progressListener != null) {
            automix.progressListener.onLoadComplete(file, deckId);
        }
        // store pending load
        automix.currentDeck = deckId;
        // Reuses the data id of the track already assigned to the deck, so getLoadedTrack must not
        // return null for this deck at this point.
        automix.deckLoader.loadFile(automix.deckLoader.getLoadedTrack(deckId).getDataId(), file.getAbsolutePath(), deckId, false);
    }

    @Override
    public void onDownloadFailed(int deckId) {
        if (automix.progressListener != null) {
            automix.progressListener.onLoadError(deckId);
        }
    }
}

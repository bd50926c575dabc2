/*
 * Posted by CrossfadeTask 3 s after a crossfade ends. Loads the queue head onto the deck just
 * faded out, unless another crossfade has started in the meantime.
 */
package com.renvoza.core.deck;

class TransitionStarter implements Runnable {

    final CrossfadeTask crossfadeTask;

    TransitionStarter(CrossfadeTask crossfadeTask) {
        this.crossfadeTask = crossfadeTask;
    }

    @Override
    public void run() {
        if (!crossfadeTask.automix.isCrossfading()) {
            crossfadeTask.automix.loadTrackOnDeck(crossfadeTask.sourceDeck, crossfadeTask.automix.playlistManager.peekAutomixTrack(), false);
        }
    }
}

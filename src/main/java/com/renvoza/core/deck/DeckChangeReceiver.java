/*
 * Turns time reports into automix transitions. A report for the deck that getNextDeck currently
 * picks starts a crossfade away from that deck when transitions are ready and no crossfade runs.
 * While transitions are paused, it only marks the transition pending, so that completeTransition
 * can perform it after the load.
 */
package com.renvoza.core.deck;

import android.content.Context;

import com.renvoza.core.receivers.TimeReceiver;

class DeckChangeReceiver extends TimeReceiver {

    final AutomixManager automix;

    DeckChangeReceiver(AutomixManager automixManager, Context context) {
        super(context);
        automix = automixManager;
    }

    @Override
    public void onTimeReceived(int remainingMs, int deckId) {
        if (automix.running) {
            int nextDeck = automix.getNextDeck();
            if (deckId == nextDeck) {
                if (automix.ready) {
                    if (!automix.isCrossfading()) {
                        int endingDeckId = (nextDeck == 0) ? 1 : 0;
                        automix.crossfadeTo(nextDeck, endingDeckId);
                    }
                } else {
                    automix.transitionPending = true;
                }
            }
        }
    }
}

package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import android.content.Context;

import com.renvoza.core.receivers.PlaybackNotifier;

class PlayerEventReceiver extends PlaybackNotifier {

    final CenterContainer container;

    PlayerEventReceiver(CenterContainer container, Context context) {
        super(context);
        this.container = container;
    }

    /**
     * The deck is reset first, then re-enabled. Tablets re-enable the bar and zero the fx open
     * count. Smartphones mark the deck loaded and reopen the fx page for an offline track.
     */
    @Override
    public void onTrackLoaded(int deckId, String title, String artist, String coverUrl, double duration, String dataId, boolean playing, boolean offline) {
        container.resetDeck(deckId);

        if (container.isTablet) {
            container.optionBarsTablet[deckId].setEnabled(true);
            container.optionSelectionListeners[deckId].resetOpenCount();
        } else {
            container.optionBarSmartphone.setDeckLoaded(deckId, true);
            if (offline) {
                container.restoreFxPage(deckId);
            }

        }
    }

}

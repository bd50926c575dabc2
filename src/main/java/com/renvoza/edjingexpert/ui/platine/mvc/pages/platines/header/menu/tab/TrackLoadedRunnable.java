/*
 * Runnable that writes the deck's track duration, formatted by MediaUtils from milliseconds, into
 * the time-to-end view.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import com.renvoza.core.util.MediaUtils;

/**
 * Shows the loaded track's duration.
 */
class TrackLoadedRunnable implements Runnable {

    final SpectrumMenuView menu;

    TrackLoadedRunnable(SpectrumMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.timeToEndView.setText(MediaUtils.formatDuration(menu.deckController.getDurationMilliseconds()));
    }
}

/*
 * Runnable that writes the loaded track's total duration, formatted by MediaUtils, into the
 * spectrum menu's time-to-end text.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import com.renvoza.core.util.MediaUtils;

class DurationUpdateRunnable implements Runnable {

    final SpectrumMenu menu;

    DurationUpdateRunnable(SpectrumMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        // The duration is read when the task runs, not when it was posted.
        menu.timeToEndText.setText(MediaUtils.formatDuration(menu.deckController.getDurationMilliseconds()));
    }
}

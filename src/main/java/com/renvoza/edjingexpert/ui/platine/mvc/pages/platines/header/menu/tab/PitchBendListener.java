package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import com.renvoza.edjingexpert.ui.platine.customviews.OnToggleListener;

/**
 * Pitch bend button of a tablet pitch menu: onBendDown bends down, onBendUp bends up, each while
 * held; on release the deck goes back to its slider pitch.
 */
class PitchBendListener implements OnToggleListener {

    final PitchMenuView menu;
    final int deckId;

    PitchBendListener(PitchMenuView menu, int deckId) {
        this.menu = menu;
        this.deckId = deckId;
    }

    @Override
    public void onBendDown(boolean pressed) {
        bend(pressed, false);
    }

    @Override
    public void onBendUp(boolean pressed) {
        bend(pressed, true);
    }

    private void bend(boolean pressed, boolean up) {
        PitchHelper helper = menu.pitchHelper;
        menu.isPitchBending = pressed;
        menu.deckController.setPitchBendActive(pressed);
        helper.bendingUp = pressed && up;
        helper.bendingDown = pressed && !up;
        if (pressed) {
            menu.pitchRatio = menu.deckController.getPitch();
            menu.handler.post(helper);
        } else {
            menu.handler.removeCallbacks(helper);
            menu.pitchRatio = 1.0f;
            menu.deckController.setPitch(menu.positionToRatio(menu.pitchSlider.getPitchValue()));
        }
    }
}

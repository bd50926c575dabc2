/*
 * Repeating task that steps the bend pitch while a bend button is held, reposting itself every 300
 * ms until the flag is cleared or a limit is passed.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

class PitchBendRunnable implements Runnable {

    final PitchMenuPage menu;

    PitchBendRunnable(PitchMenuPage menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        if (menu.bendingUp && menu.pitchFactor < 1.5) {
            // The step is 1/(pitchVariation*100): with 0.3 it is 1/30, about 0.033 per tick; the
            // limit is checked before the step, so 1.49 can reach about 1.523.
            menu.pitchFactor += 1f / (menu.pitchVariation * 100f);
            menu.deckController.setPitch(menu.pitchFactor);
            menu.handler.postDelayed(this, 300);
        } else if (menu.bendingDown && menu.pitchFactor > 0.5) {
            menu.pitchFactor -= 1f / (menu.pitchVariation * 100f);
            menu.deckController.setPitch(menu.pitchFactor);
            menu.handler.postDelayed(this, 300);
        }
    }
}

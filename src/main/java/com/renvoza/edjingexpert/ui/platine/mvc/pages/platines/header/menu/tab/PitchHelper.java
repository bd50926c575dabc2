package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

/**
 * Steps the pitch of a held bend every 300 ms, down to 0.5 or up to 1.5, by 1 / (interval * 100)
 * as the phone's PitchBendRunnable does: the default 0.3 gives about 0.033.
 */
class PitchHelper implements Runnable {

    final PitchMenuView menu;
    boolean bendingUp;
    boolean bendingDown;

    PitchHelper(PitchMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        float step = 1f / (menu.pitchInterval * 100f);
        if (bendingUp && menu.pitchRatio < 1.5f) {
            menu.pitchRatio += step;
        } else if (bendingDown && menu.pitchRatio > 0.5f) {
            menu.pitchRatio -= step;
        } else {
            return;
        }
        menu.deckController.setPitch(menu.pitchRatio);
        menu.handler.postDelayed(this, 300);
    }
}

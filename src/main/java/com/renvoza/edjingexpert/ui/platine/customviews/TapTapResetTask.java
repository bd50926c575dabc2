/*
 * Runnable that calls reset() on its TapTapView; the view posts it 500 ms after a fourth tap.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

class TapTapResetTask implements Runnable {
    final TapTapView tapTapView;

    TapTapResetTask(TapTapView owner) {
        tapTapView = owner;
    }

    @Override
    public void run() {
        tapTapView.reset();
    }
}

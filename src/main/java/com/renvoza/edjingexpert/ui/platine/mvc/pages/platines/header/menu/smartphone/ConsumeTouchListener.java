/*
 * Touch listener that returns true for every event, so the view it is set on consumes whole
 * gestures and nothing further handles them.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final SpectrumMenu menu;

    ConsumeTouchListener(SpectrumMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

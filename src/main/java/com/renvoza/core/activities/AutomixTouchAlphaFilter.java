/*
 * Touch listener that consumes touches on a view while its alpha is above 0.5. At 0.5 or below,
 * the view handles them itself.
 */
package com.renvoza.core.activities;

import android.view.MotionEvent;
import android.view.View;

class AutomixTouchAlphaFilter implements View.OnTouchListener {

    final AutomixActivity activity;

    AutomixTouchAlphaFilter(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return v.getAlpha() > 0.5f;
    }

}

package com.renvoza.edjingexpert.ui.platine.customviews.FX;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Tablet panel of a deck's FX choices; its options are disabled until the deck is loaded and
 * analysed.
 */
public class FxOptionView extends RelativeLayout {

    public FxOptionView(Context context) {
        super(context);
    }

    public FxOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void disableOptions() {
        setOptionsEnabled(false);
    }

    public void enableOptions() {
        setOptionsEnabled(true);
    }

    private void setOptionsEnabled(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}

package com.renvoza.edjingexpert.ui.platine.customviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tablet header button (cue, loop, tempo) that slides its deck's menu open; checked while its
 * menu is shown.
 */
public class RatioOpenMenuButtonView extends RatioToggleButtonView implements OnCompleteListener {

    public RatioOpenMenuButtonView(Context context) {
        super(context);
    }

    public RatioOpenMenuButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * End of its slide: the button is drawn again.
     */
    @Override
    public void onComplete() {
        invalidate();
    }
}

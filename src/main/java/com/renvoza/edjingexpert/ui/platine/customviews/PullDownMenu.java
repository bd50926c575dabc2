package com.renvoza.edjingexpert.ui.platine.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Sliding lane of a deck's pull-down menu (phone); PlatineActivity animates its translationX.
 */
public class PullDownMenu extends FrameLayout {

    public PullDownMenu(Context context) {
        super(context);
    }

    public PullDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

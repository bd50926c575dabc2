/*
 * Keeps the default animator's swap and drop targets but sets each returned animation's duration
 * to 0, so views jump into place.
 */
package com.drariza;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Swaps and drops at once, without sliding.
 */
public class NoAnimationSwapAnimator extends DefaultSwapAnimator {

    @Override
    public ViewPropertyAnimator animateSwap(View touchedView, View targetView) {
        return super.animateSwap(touchedView, targetView).setDuration(0);
    }

    @Override
    public ViewPropertyAnimator animateDrop(View draggedView, View targetView) {
        return super.animateDrop(draggedView, targetView).setDuration(0);
    }
}

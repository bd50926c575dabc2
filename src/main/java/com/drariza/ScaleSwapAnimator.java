package com.drariza;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Like the default animator, and the dropped view shrinks back to its row's size.
 */
public class ScaleSwapAnimator extends DefaultSwapAnimator {

    @Override
    public ViewPropertyAnimator animateDrop(View draggedView, View targetView) {
        return super.animateDrop(draggedView, targetView).scaleX(1f).scaleY(1f);
    }
}

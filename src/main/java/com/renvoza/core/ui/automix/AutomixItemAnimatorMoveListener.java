package com.renvoza.core.ui.automix;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * deltaX and deltaY record which axes moved, so onAnimationCancel(View) resets only those
 * translations to 0.
 */
class AutomixItemAnimatorMoveListener extends AutomixViewPropertyListener {

    final int deltaX;
    final int deltaY;
    final RecyclerView.ViewHolder viewHolder;
    final AutomixItemAnimator itemAnimator;

    AutomixItemAnimatorMoveListener(AutomixItemAnimator itemAnimator, int deltaX, int deltaY, RecyclerView.ViewHolder viewHolder) {
        super();
        this.itemAnimator = itemAnimator;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onAnimationCancel(View view) {
        if(deltaX!=0) {
            ViewCompat.setTranslationX(view, 0);
        }
        if(deltaY!=0) {
            ViewCompat.setTranslationY(view, 0);
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        // The holder is removed from moveAnimations before endIfIdle, because isRunning() checks
        // that list.
        itemAnimator.dispatchMoveFinished(viewHolder);
        itemAnimator.moveAnimations.remove(viewHolder);
        itemAnimator.endIfIdle();
    }
}

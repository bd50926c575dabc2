package com.renvoza.core.ui.automix;

import android.support.v4.view.bv;
import android.support.v7.widget.dg;
import android.view.View;

/**
 * deltaX and deltaY record which axes moved, so c(View) resets only those translations to 0.
 */
class AutomixItemAnimatorMoveListener extends AutomixViewPropertyListener {

    final int deltaX;
    final int deltaY;
    final dg viewHolder;
    final AutomixItemAnimator itemAnimator;

    AutomixItemAnimatorMoveListener(AutomixItemAnimator itemAnimator, int deltaX, int deltaY, dg viewHolder) {
        super();
        this.itemAnimator = itemAnimator;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.viewHolder = viewHolder;
    }

    @Override
    public void c(View view) {
        if(deltaX!=0) {
            bv.a(view, 0);
        }
        if(deltaY!=0) {
            bv.b(view, 0);
        }
    }

    @Override
    public void b(View view) {
        // The holder is removed from moveAnimations before endIfIdle, because b() checks that
        // list.
        itemAnimator.e(viewHolder);
        itemAnimator.moveAnimations.remove(viewHolder);
        itemAnimator.endIfIdle();
    }
}

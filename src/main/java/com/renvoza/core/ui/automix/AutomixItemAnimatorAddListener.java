/*
 * Tracks one holder's add animation started by AutomixItemAnimator.animateAddView. Cancelling puts
 * translationY back to 0. Ending reports the add finished, removes the holder from addAnimations
 * and lets the animator report idle if nothing else runs.
 */
package com.renvoza.core.ui.automix;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class AutomixItemAnimatorAddListener extends AutomixViewPropertyListener {
    final AutomixItemAnimator itemAnimator;
    final RecyclerView.ViewHolder viewHolder;

    AutomixItemAnimatorAddListener(AutomixItemAnimator itemAnimator, RecyclerView.ViewHolder viewHolder) {
        super();
        this.itemAnimator = itemAnimator;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onAnimationCancel(View view) {

        ViewCompat.setTranslationY(view, 0);
    }

    @Override
    public void onAnimationEnd(View view) {
        // dispatchAddFinished() is called and addAnimations is pruned before endIfIdle, so
        // isRunning() can turn false on the last add.
        itemAnimator.dispatchAddFinished(viewHolder);
        itemAnimator.addAnimations.remove(viewHolder);
        itemAnimator.endIfIdle();
    }
}

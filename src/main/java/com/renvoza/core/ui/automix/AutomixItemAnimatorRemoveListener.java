package com.renvoza.core.ui.automix;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class AutomixItemAnimatorRemoveListener extends AutomixViewPropertyListener {
    final RecyclerView.ViewHolder viewHolder;
    final AutomixItemAnimator itemAnimator;

    AutomixItemAnimatorRemoveListener(AutomixItemAnimator itemAnimator, RecyclerView.ViewHolder viewHolder) {
        super();
        this.viewHolder = viewHolder;
        this.itemAnimator = itemAnimator;
    }

    @Override
    public void onAnimationEnd(View view) {
        // The holder is dropped before endIfIdle so isRunning() can turn false. Alpha and scale go
        // back to 1 so a reused view is not left faded or shrunk.
        itemAnimator.dispatchRemoveFinished(viewHolder);
        itemAnimator.removeAnimations.remove(viewHolder);
        itemAnimator.endIfIdle();
        view.setAlpha(1.0F);
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
    }
}

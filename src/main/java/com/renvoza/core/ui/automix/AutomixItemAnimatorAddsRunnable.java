package com.renvoza.core.ui.automix;

import android.support.v7.widget.RecyclerView;

/**
 * For adds, kick off the animation only after any removes have completed
 */
class AutomixItemAnimatorAddsRunnable implements Runnable {
    final AutomixItemAnimator itemAnimator;

    AutomixItemAnimatorAddsRunnable(AutomixItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
    }

    @Override
    public void run() {
        for (RecyclerView.ViewHolder holder : itemAnimator.delayedAdds) {
            itemAnimator.animateAddView(holder);
        }
        // These holders came from pendingAdds in runPendingAnimations(). The list is cleared after
        // the loop so the iteration stays valid.
        itemAnimator.delayedAdds.clear();
    }
}

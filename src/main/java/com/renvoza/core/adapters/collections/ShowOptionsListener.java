/*
 * Used by MixLibraryAdapter.showOptions, which removes earlier listeners and attaches a new
 * instance bound to the target holder on each run. Only the holder of the latest run is revealed.
 */
package com.renvoza.core.adapters.collections;

import android.view.View;

import com.renvoza.core.viewholders.MixLibraryViewHolder;

/**
 * onAnimationStart makes the options container visible. onAnimationEnd sets selectionShown, after which
 * showOptions skips the animator on rebind.
 */
class ShowOptionsListener implements com.nineoldandroids.animation.Animator.AnimatorListener{
    final MixLibraryAdapter adapter;
    final MixLibraryViewHolder holder;

    ShowOptionsListener(MixLibraryAdapter adapter, MixLibraryViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        holder.optionsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // This flag is shared across the adapter and reset to false by setSelectedPosition. Once
        // it is set, later binds of the selected row show the panel directly.
        adapter.selectionShown = true;
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {}

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {}
}

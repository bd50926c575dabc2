/*
 * Finishes hiding a mix row's options once MixLibraryAdapter's exit animator ends. hideOptions
 * attaches a new instance for each run, after removing older listeners, so the position and holder
 * here are the ones captured when that animation started.
 */
package com.renvoza.core.adapters.collections;

import android.view.View;

import com.renvoza.core.viewholders.MixLibraryViewHolder;

class HideOptionsListener implements com.nineoldandroids.animation.Animator.AnimatorListener{
    final MixLibraryAdapter adapter;
    final int position;
    final MixLibraryViewHolder holder;

    HideOptionsListener(MixLibraryAdapter adapter, int position, MixLibraryViewHolder holder){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {}

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // Each slot is reset only if it still names this row, so a newer selection made during the
        // animation is kept.
        if (position == adapter.selectedPosition){
            adapter.selectedPosition = -1;
            adapter.selectionShown = false;
        }
        if (position == adapter.previousPosition){
            adapter.previousPosition = -1;
            adapter.previousShown = false;
        }

        holder.optionsContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {}

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {}
}

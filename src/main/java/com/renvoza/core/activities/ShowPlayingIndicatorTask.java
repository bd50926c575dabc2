/*
 * Shows the progress dots on the last track row of the automix list; it is the counterpart of the
 * hide task.
 */
package com.renvoza.core.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvoza.core.ui.automix.adapter.TrackViewHolder;

/**
 * The show playing indicator runnable.
 */
class ShowPlayingIndicatorTask implements Runnable {
    final AutomixActivity activity;

    ShowPlayingIndicatorTask(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing happens when that row has no bound view holder, for example when it is scrolled
        // off screen, or when its holder is not a TrackViewHolder.
        RecyclerView.ViewHolder holder =
                activity.recyclerView.findViewHolderForAdapterPosition(activity.automixAdapter.getLastTrackPosition());
        if (holder != null && holder instanceof TrackViewHolder) {
            ((TrackViewHolder) holder).progressPoints.setVisibility(View.VISIBLE);
        }
    }
}

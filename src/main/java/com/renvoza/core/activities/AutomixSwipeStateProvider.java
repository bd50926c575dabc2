package com.renvoza.core.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

class AutomixSwipeStateProvider extends ItemTouchHelper.SimpleCallback {

    final AutomixActivity activity;

    AutomixSwipeStateProvider(AutomixActivity activity) {
        super(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        this.activity = activity;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        int result;

        // Fixed items, and lists with fewer than two tracks, cannot be swiped; everything else keeps the
        // default directions.
        int position = viewHolder.getAdapterPosition();
        if (activity.automixAdapter.isEdgePosition(position) || activity.automixAdapter.getTrackCount() < 2) {
            result = 0;
        } else {
            result = super.getSwipeDirs(recyclerView, viewHolder);
        }

        return result;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /** A track swiped out of the list leaves the queue. */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        activity.automixAdapter.onItemSwiped(position);
    }

}

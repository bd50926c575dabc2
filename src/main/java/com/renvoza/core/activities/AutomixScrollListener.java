/*
 * Scroll listener that forwards every scroll step of the recycler view to the activity's
 * updateScrollState. Changes of scroll state, such as idle or dragging, are ignored.
 */
package com.renvoza.core.activities;

import android.support.v7.widget.RecyclerView;

class AutomixScrollListener extends RecyclerView.OnScrollListener {

    final AutomixActivity activity;

    AutomixScrollListener(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        //Intentionally left empty
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.updateScrollState();
    }

}

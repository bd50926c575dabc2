/*
 * Watches the automix adapter and, on each insertion or removal, posts a runnable to the
 * activity's recycler view that runs 500 ms later. The observer keeps the activity reference so
 * those runnables can reach the recycler view through it.
 */
package com.renvoza.core.activities;

import android.support.v7.widget.RecyclerView;

class AutomixAdapterObserver extends RecyclerView.AdapterDataObserver {

    final AutomixActivity activity;

    AutomixAdapterObserver(AutomixActivity activity) {
        this.activity = activity;
    }

    /**
     * Content changes to existing items schedule nothing, unlike insertions and removals.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        //Intentionally left empty
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // Both onItemRangeInserted and onItemRangeRemoved post an unlock of the recycler view 500 ms later.
        activity.recyclerView.postDelayed(new AutomixInsertedUnlockRunnable(this), 500);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        activity.recyclerView.postDelayed(new AutomixRemovedUnlockRunnable(this), 500);
    }

}

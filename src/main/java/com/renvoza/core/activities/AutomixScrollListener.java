package com.renvoza.core.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.cv;

class AutomixScrollListener extends cv {

    final AutomixActivity activity;

    AutomixScrollListener(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(RecyclerView recyclerView, int state) {
        //Intentionally left empty
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        // Any scroll, horizontal or vertical, refreshes the scroll state; dx and dy themselves are
        // ignored.
        activity.updateScrollState();
    }

}

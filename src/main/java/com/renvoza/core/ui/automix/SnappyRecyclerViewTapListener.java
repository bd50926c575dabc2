/*
 * Consumes confirmed single taps by returning true, while the other gesture callbacks keep
 * SimpleOnGestureListener's defaults.
 */
package com.renvoza.core.ui.automix;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SnappyRecyclerViewTapListener extends GestureDetector.SimpleOnGestureListener {

    final SnappyRecyclerView recyclerView;

    SnappyRecyclerViewTapListener(SnappyRecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return true;
    }
}

/*
 * Starts a drag on a long press, but only when the press lands on a TrackViewHolder item whose
 * containsPoint() accepts the touch point. The owner then drags the item under the coordinates it
 * stored on the down event.
 */
package com.drariza;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.renvoza.core.ui.automix.adapter.TrackViewHolder;

class LongPressListener extends GestureDetector.SimpleOnGestureListener {
    final SwapTouchListener owner;

    LongPressListener(SwapTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLongPress(MotionEvent e) {

        //Get view at x/y coordinate
        View child = owner.recyclerView.findChildViewUnder(e.getX(), e.getY());

        if (child != null) {
            //Get the holder
            RecyclerView.ViewHolder holder = owner.recyclerView.getChildViewHolder(child);

            if (holder instanceof TrackViewHolder) {
                //Check if the holder contains the touched point
                TrackViewHolder draggableHolder = (TrackViewHolder) holder;
                // The coordinates are cut to int before containsPoint() is called.
                boolean isOver = draggableHolder.containsPoint((int) e.getX(), (int) e.getY());

                if (isOver) owner.startDrag();
            }
        }
    }
}

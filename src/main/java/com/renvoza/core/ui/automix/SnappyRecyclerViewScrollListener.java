/*
 * Forwards RecyclerView scroll events to the owning list's externalScrollListener, when one is
 * set. On every state change it requires both a layout manager and an adapter. Once scrolling goes
 * idle, it restarts the first child's animation.
 */
package com.renvoza.core.ui.automix;

import android.support.v7.widget.RecyclerView;

class SnappyRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    final SnappyRecyclerView recyclerView;

    SnappyRecyclerViewScrollListener(SnappyRecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(this.recyclerView.externalScrollListener!=null) {
            this.recyclerView.externalScrollListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The checks run on every state change, so scrolling before setLayoutManager() or
        // setAdapter() throws IllegalStateException.
        if (this.recyclerView.layoutManager == null) {
            throw new IllegalStateException("The layoutManager is null (at initialization of RecyclerView call setLayoutManager())");
        }
        if (this.recyclerView.adapter == null) {
            throw new IllegalStateException("The adapter is null (at initialization of RecyclerView call setAdapter())");
        }

        super.onScrollStateChanged(recyclerView, newState);

        if(this.recyclerView.externalScrollListener!=null) {
            this.recyclerView.externalScrollListener.onScrollStateChanged(recyclerView, newState);
        }

        // Only the idle state triggers startFirstChildAnimation(true); dragging and settling do
        // not.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            this.recyclerView.startFirstChildAnimation(true);
        }
    }
}

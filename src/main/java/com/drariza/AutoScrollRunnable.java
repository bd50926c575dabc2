/*
 * Scrolls the list in steps while a dragged item sits at an edge. startScrolling() sets the
 * owner's autoScrolling flag and posts this Runnable. Each run() scrolls by direction times
 * scrollStep, then ends the scroll if the dragged view, moved by the same step, would pass the
 * nearest unswappable neighbour; otherwise it checks for a swap and posts itself again.
 * stopScrolling() clears the flag and drops pending posts.
 */
package com.drariza;

import android.view.View;

final class AutoScrollRunnable implements Runnable {
    private int direction;
    final SwapTouchListener owner;

    public AutoScrollRunnable(SwapTouchListener owner) {
        this.owner = owner;
    }

    public void startScrolling(int direction) {

        if (direction != -1 && direction != 1) {
            throw new IllegalArgumentException("Direction unknown");
        }

        owner.autoScrolling = true;
        this.direction = direction;
        this.owner.recyclerView.post(this);
    }

    public void stopScrolling() {
        owner.autoScrolling = false;
        owner.recyclerView.removeCallbacks(this);
    }

    @Override
    public void run() {
        this.owner.swapAnimator.scrollBy(this.owner.recyclerView, this.direction * owner.scrollStep);

        float xPosition = owner.draggedView.getX() + this.direction * owner.scrollStep;
        float yPosition = owner.draggedView.getY() + this.direction * owner.scrollStep;

        // Neighbour holders are fetched again on each step, since scrolling rebinds the views at
        // those positions.
        if (owner.prevPosition != -1) {
            owner.prevHolder = owner.recyclerView.findViewHolderForLayoutPosition(owner.prevPosition);
        }

        if (owner.nextPosition != -1) {
            owner.nextHolder = owner.recyclerView.findViewHolderForLayoutPosition(owner.nextPosition);
        }

        if (owner.prevHolder != null) {
            View view = owner.prevHolder.itemView;
            if (view != null && owner.swapAnimator.passesPrevious(view, xPosition, yPosition)) {
                // Clearing the flag without posting again ends the loop.
                owner.autoScrolling = false;
                return;
            }
        }

        if (owner.nextHolder != null) {
            View view = owner.nextHolder.itemView;
            if (view != null && owner.swapAnimator.passesNext(view, xPosition, yPosition)) {
                owner.autoScrolling = false;
                return;
            }
        }

        owner.checkSwap();

        this.owner.recyclerView.post(this);
    }
}

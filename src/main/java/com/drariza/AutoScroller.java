package com.drariza;

/**
 * While an item is dragged, scrolls the list when the dragged view reaches an edge and checks on
 * each frame whether it passed a neighbour.
 */
final class AutoScroller implements Runnable {

    private final MoveTouchListener owner;
    private int direction = 1;
    private boolean running;

    AutoScroller(MoveTouchListener owner) {
        this.owner = owner;
    }

    void start(int direction) {
        this.direction = direction;
        if (!running) {
            running = true;
            owner.recyclerView.postOnAnimation(this);
        }
    }

    void stop() {
        running = false;
        owner.recyclerView.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running || owner.draggedView == null) {
            running = false;
            return;
        }
        if (owner.swapAnimator.isAtBottom(owner.recyclerView, owner.draggedView)) {
            owner.swapAnimator.scrollBy(owner.recyclerView, direction * owner.threshold / 10);
        } else if (owner.swapAnimator.isAtTop(owner.recyclerView, owner.draggedView)) {
            owner.swapAnimator.scrollBy(owner.recyclerView, -direction * owner.threshold / 10);
        }
        owner.checkSwap();
        owner.recyclerView.postOnAnimation(this);
    }
}

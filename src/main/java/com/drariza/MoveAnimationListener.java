/*
 * Handles the end of the animation that slides a dragged item to the first visible slot. Only the
 * id that MoveTouchListener stored counts, and it then checks for a swap and starts auto scrolling
 * forward.
 */
package com.drariza;

class MoveAnimationListener implements AnimationCallbacks {

    final MoveTouchListener owner;

    MoveAnimationListener(MoveTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(long animationId) {
        // NO OP.
    }

    @Override
    public void onAnimationEnd(long animationId) {

        // The moving animation has ended.
        if (owner.animationId == animationId) {
            owner.checkSwap();
            owner.autoScroller.start(1);
        }
    }

    @Override
    public void onAnimationCancel(long animationId) {
        // NO OP.
    }
}

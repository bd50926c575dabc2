package com.renvoza.core.adapters.collections;

/**
 * Listener of the flip animator of an {@link EditableTrackRow}:
 * adds or removes the track from the queue depending on the flip state.
 */
class FlipAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    /**
     * The row to flip
     */
    final EditableTrackRow row;

    /**
     * Constructor
     * @param row initial row
     */
    FlipAnimatorListener(EditableTrackRow row){
        this.row = row;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // The row's flag is read at callback time, not when the animator started, so the queue
        // follows the latest state set by setFlipped.
        if (this.row.flipped){
            this.row.addToQueue();
        } else {
            this.row.removeFromQueue();
        }
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

    }


    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
    }
}

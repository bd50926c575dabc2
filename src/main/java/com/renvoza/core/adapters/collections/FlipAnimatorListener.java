package com.renvoza.core.adapters.collections;

/**
 * Listener of the flip animator of an {@link EditableTrackRow}:
 * adds or removes the track from the queue depending on the flip state.
 */
class FlipAnimatorListener implements com.d.a.b_2 {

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
    public void a(com.d.a.a_2 animator) {
    }

    @Override
    public void b(com.d.a.a_2 animator) {
        // The row's flag is read at callback time, not when the animator started, so the queue
        // follows the latest state set by setFlipped.
        if (this.row.flipped){
            this.row.addToQueue();
        } else {
            this.row.removeFromQueue();
        }
    }

    @Override
    public void c(com.d.a.a_2 animator) {

    }


    @Override
    public void d(com.d.a.a_2 animator) {
    }
}

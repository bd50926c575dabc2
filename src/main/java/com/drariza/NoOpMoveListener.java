package com.drariza;

/**
 * No operation
 */
final class NoOpMoveListener implements MoveListener {

    /**
     * Both callbacks do nothing, so callers can invoke the listener without a null check.
     */
    @Override
    public void onDragStart(int position) {
        //No operation
    }

    @Override
    public void onDragEnd() {
        //No operation
    }
}

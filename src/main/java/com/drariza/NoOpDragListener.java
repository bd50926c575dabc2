package com.drariza;

/**
 * A drag listener that does nothing.
 */
final class NoOpDragListener implements DragListener {

    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragEnd() {
    }
}

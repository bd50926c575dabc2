package com.drariza;

/**
 * It is called when the user starts and stops to perform a drag&swap operation.
 *
 */
public interface DragListener {

    /**
     * Called the touch listener is dragging the item.
     * Will be called after the overlay drag view is created
     */
    void onDragStart();

    /**
     * Called when the touch listener stop dragging.
     */
    void onDragEnd();

}

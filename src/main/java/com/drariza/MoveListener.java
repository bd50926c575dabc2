package com.drariza;

/**
 * It is called when the user starts and stops to perform a drag&swap operation.
 *
 */
public interface MoveListener {

    /**
     * Called when the touch listener is dragging the item.
     *
     * @param position the position of item that is being dragged
     */
    void onDragStart(int position);

    /**
     * Called when the dragging ends right after it started because the item needs no move.
     */
    void onDragEnd();

}

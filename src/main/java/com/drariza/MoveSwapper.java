package com.drariza;

/**
 * Interface for handling the data swap.
 * Every {@link android.support.v7.widget.RecyclerView.Adapter} which hasn't already implements the
 * {@link MoveSwapper} interface must do that if you want to use the {@link MoveSwapBuilder}
 * with that RecyclerView.
 *
 */
public interface MoveSwapper {

    /**
     * Called when the user drag&swap an item.
     *
     * @param fromPosition the initial position of the item
     * @param toPosition the current position of the item
     */
    void onMove(int fromPosition, int toPosition);

    /**
     * Called when the user drops the dragged item.
     *
     * @param fromPosition the initial position of the item
     * @param toPosition the current position of the item
     */
    void onDrop(int fromPosition, int toPosition);

}

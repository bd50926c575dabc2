package com.drariza;

/**
 * Interface for handling the data swap.
 * Every {@link android.support.v7.widget.RecyclerView.Adapter} which haven't already implements the
 * {@link Swapper} interface must do that if you want to use the {@link SwapBuilder}
 * with that RecyclerView.
 *
 */
public interface Swapper {

    /**
     * Called when the user drag&swap an item.
     *
     * @param fromPosition the initial position of the item
     * @param toPosition   the current position of the item
     */
    void swap(int fromPosition, int toPosition);

}

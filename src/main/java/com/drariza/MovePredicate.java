package com.drariza;

/**
 * Says which items may be dragged, and which may be swapped with the dragged item. By default
 * every item may.
 */
public class MovePredicate {

    public boolean canDrag(int position) {
        return true;
    }

    public boolean canSwap(int position) {
        return true;
    }
}

package com.drariza;

import android.support.v7.widget.RecyclerView;

import com.drariza.recycler.helper.MoveTouchHelperBase;
import com.renvoza.core.ui.automix.SnappyRecyclerView;

/**
 * Helper that attaches a drag & swap touch listener to a {@link RecyclerView}.
 *
 */
public final class SwapHelper extends MoveTouchHelperBase {

    /**
     * Shared no-op listener, used when no listener is given.
     */
    static DragListener defaultListener = new NoOpDragListener();
    private SwapTouchListener touchHelper;

    /**
     * Blocks creation without arguments; SwapBuilder uses the package-private constructor.
     */
    private SwapHelper() {
        //Not usable
    }

    /**
     * Creates the helper and attaches its touch listener to the recycler view.
     *
     */
    SwapHelper(SnappyRecyclerView recycler, RecyclerView.Adapter adapter, Swapper swapper, SwapAnimator animator, SwapPredicate predicate, DragListener dragListener) {
        // The touch listener is attached here, so building the helper is enough to enable
        // dragging.
        this.touchHelper = new SwapTouchListener(recycler, adapter, swapper, animator, predicate, dragListener);
        recycler.addOnItemTouchListener(touchHelper);
    }
}

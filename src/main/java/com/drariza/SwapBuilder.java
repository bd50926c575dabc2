package com.drariza;

import android.support.v7.widget.RecyclerView;

import com.renvoza.core.ui.automix.SnappyRecyclerView;

/**
 * Builder for configuring the {@link SwapHelper}.
 *
 */
public final class SwapBuilder {

    /**
     * Fields stay null until setRecyclerView() succeeds; build() checks the adapter first.
     */
    private SnappyRecyclerView recyclerView = null;
    private RecyclerView.Adapter adapter = null;
    private SwapAnimator animator = null;
    private SwapPredicate predicate = null;
    private Swapper swapper = null;
    private DragListener listener = SwapHelper.defaultListener;

    /**
     * Configurates the {@link RecyclerView} on which you want to perform the drag&swap.
     *
     * @param recyclerView to be used
     *
     * @return this builder
     */
    public SwapBuilder setRecyclerView(SnappyRecyclerView recyclerView) {
        // The adapter is read once, here, so it must already be set on the view. If it does not
        // implement Swapper, this throws, but the view and adapter fields are already assigned.
        this.recyclerView = recyclerView;
        adapter = this.recyclerView.getAdapter();

        if (adapter instanceof Swapper) {
            swapper = (Swapper) adapter;
        } else {
            throw new IllegalArgumentException("RecyclerView adapter must implement Swapper interface to proceed to the data swapping");
        }

        return this;
    }

    /**
     * Permits to choose which item of the {@link android.support.v7.widget.RecyclerView} can be dragged&swapped
     *
     * @param predicate whether the item can be swaped
     *
     * @return this builder
     */
    public SwapBuilder setPredicate(SwapPredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    /**
     * Sets the default animator for drag&swap operations.
     *
     * @return this builder
     */
    public SwapBuilder useDefaultAnimator() {
        this.animator = new DefaultSwapAnimator();
        return this;
    }


    /**
     * Attaches to the {@code recyclerView} and create the touch listener which will perform the
     * drag&swap
     *
     * @return the resulting {@code SwapHelper} to attach to your {@code RecyclerView}
     */
    public SwapHelper build() {

        // The adapter is null whenever setRecyclerView() never ran or the view had no adapter, so
        // this check fires before the view check.
        if (adapter == null) {
            throw new IllegalStateException("Adapter can't be null, see Builder.with(adapter)");
        } else if (recyclerView == null) {
            throw new IllegalStateException("Recycler view can't be null, see Builder.on(recyclerView)");
        }

        // Without useDefaultAnimator(), build() falls back to DefaultSwapAnimator.
        // useDefaultAnimator() itself installs DefaultSwapAnimator.
        if (animator == null) {
            animator = new DefaultSwapAnimator();
        }

        // A missing predicate becomes a plain SwapPredicate, so the touch listener never receives
        // null.
        if (predicate == null) {
            predicate = new SwapPredicate();
        }

        return new SwapHelper(recyclerView, adapter, swapper, animator, predicate, listener);
    }
}

package com.drariza;

import android.support.v7.widget.RecyclerView;

import com.renvoza.core.ui.automix.SnappyRecyclerView;

/**
 * Builder for configuring the {@link MoveSwapHelper}.
 *
 */
public final class MoveSwapBuilder {

    private SnappyRecyclerView recyclerView = null;
    private RecyclerView.Adapter adapter = null;
    private SwapAnimator animator = null;
    private MovePredicate predicate = null;
    private MoveSwapper swapper = null;
    /**
     * Starts as the shared no-op listener; setListener(null) restores it, so the listener is never
     * null.
     */
    private MoveListener listener = MoveSwapHelper.defaultListener;

    /**
     * Configurates the {@link RecyclerView} on which you want to perform the drag&swap.
     *
     * @param recyclerView to be used
     *
     * @return this builder
     */
    public MoveSwapBuilder setRecyclerView(SnappyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The adapter is read once, here, so it must already be set on the view. If it does not
        // implement MoveSwapper, this throws, but the fields are already assigned.
        adapter = this.recyclerView.getAdapter();

        if (adapter instanceof MoveSwapper) {
            swapper = (MoveSwapper) adapter;
        } else {
            throw new IllegalArgumentException("RecyclerView adapter must implement MoveSwapper interface to proceed to the data swapping");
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
    public MoveSwapBuilder setPredicate(MovePredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    /**
     * Sets the default animator for drag&swap operations.
     *
     * @return this builder
     */
    public MoveSwapBuilder useDefaultAnimator() {
        // build() supplies no animator of its own, so call this first or the touch listener
        // receives null as its animator.
        animator = new ScaleSwapAnimator();
        return this;
    }


    /**
     * Listener to be called when the dragging begins/ends.
     *
     * @param listener action to be called
     *
     * @return this builder
     */
    public MoveSwapBuilder setListener(MoveListener listener) {

        if (listener == null) {
            this.listener = MoveSwapHelper.defaultListener;
        } else {
            this.listener = listener;
        }

        return this;
    }

    /**
     * Attaches to the {@code recyclerView} and create the touch listener which will perform the
     * drag&swap.
     *
     * @return the resulting {@code MoveSwapHelper} to attach to your {@code RecyclerView}
     */
    public MoveSwapHelper build() {

        // The adapter is null whenever setRecyclerView() never ran or the view had no adapter, so
        // this check fires first.
        if (adapter == null) {
            throw new IllegalStateException("Adapter can't be null, see Builder.with(adapter)");
        } else if (recyclerView == null) {
            throw new IllegalStateException("Recycler view can't be null, see Builder.on(recyclerView)");
        }

        // A missing predicate becomes a plain MovePredicate.
        if (predicate == null) {
            predicate = new MovePredicate();
        }

        return new MoveSwapHelper(recyclerView, adapter, swapper, animator, predicate, listener);
    }
}

package com.drariza;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * How a drag looks and where it stands on a horizontal list: the dragged view follows the finger,
 * passing half of a neighbour swaps them, and dropping puts the dragged view back in its row.
 */
public interface SwapAnimator {

    /** Moves the target row to where the touched row was. */
    ViewPropertyAnimator animateSwap(View touchedView, View targetView);

    /** Brings the dragged view back onto its row. */
    ViewPropertyAnimator animateDrop(View draggedView, View targetView);

    void moveTo(float x, float y, View draggedView);

    boolean overlapsNext(View draggedView, View nextView);

    boolean overlapsPrevious(View draggedView, View previousView);

    boolean passesNext(View view, float x, float y);

    boolean passesPrevious(View view, float x, float y);

    boolean isAtTop(RecyclerView recyclerView, View draggedView);

    boolean isAtBottom(RecyclerView recyclerView, View draggedView);

    void scrollBy(RecyclerView recyclerView, int distance);
}

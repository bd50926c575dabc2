/*
 * Implements SwapAnimator for a horizontal list, working on x only. A neighbour counts as passed
 * once the dragged view's edge crosses the neighbour's midpoint. Child positions are offset by the
 * list's left (and top), because the dragged view's x and y are in the coordinates of the list's
 * parent.
 */
package com.drariza;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Swap animation along x: the swapped row slides to its new place, the dropped view slides onto
 * its row; the list scrolls when the dragged view reaches an edge.
 */
public class DefaultSwapAnimator implements SwapAnimator {

    @Override
    public ViewPropertyAnimator animateSwap(View touchedView, View targetView) {
        // Example: touched left 300, target left 100 gives offset 200, so the target is drawn
        // shifted by -200 and slides back to translation 0.
        float offset = touchedView.getLeft() - targetView.getLeft();
        targetView.setTranslationX(-offset);
        return targetView.animate().translationX(0);
    }

    @Override
    public ViewPropertyAnimator animateDrop(View draggedView, View targetView) {
        View list = (View) targetView.getParent();
        // Both x and y are set, so the dropped view also lines up vertically with its row.
        return draggedView.animate().x(list.getLeft() + targetView.getLeft()).y(list.getTop() + targetView.getTop());
    }

    @Override
    public void moveTo(float x, float y, View draggedView) {
        // Only x follows the finger; y is ignored, so the dragged view stays on its row.
        draggedView.setX(x);
    }

    @Override
    public boolean overlapsNext(View draggedView, View nextView) {
        // Example: list left 20, next left 400, width 100 gives threshold 470; dragged x 380 with
        // width 100 has right edge 480 > 470, so the result is true. A null neighbour gives false.
        return nextView != null && draggedView.getX() + draggedView.getWidth() > ((View) nextView.getParent()).getLeft() + nextView.getLeft() + nextView.getWidth() / 2f;
    }

    @Override
    public boolean overlapsPrevious(View draggedView, View previousView) {
        return previousView != null && draggedView.getX() < ((View) previousView.getParent()).getLeft() + previousView.getLeft() + previousView.getWidth() / 2f;
    }

    @Override
    public boolean passesNext(View view, float x, float y) {
        return x > view.getLeft();
    }

    @Override
    public boolean passesPrevious(View view, float x, float y) {
        return x < view.getRight();
    }

    @Override
    public boolean isAtTop(RecyclerView recyclerView, View draggedView) {
        // Top and bottom here mean the left and right edges of the recycler view.
        return draggedView.getX() <= recyclerView.getLeft();
    }

    @Override
    public boolean isAtBottom(RecyclerView recyclerView, View draggedView) {
        return draggedView.getX() + draggedView.getWidth() >= recyclerView.getRight();
    }

    @Override
    public void scrollBy(RecyclerView recyclerView, int distance) {
        // Scrolls horizontally only; the vertical distance is 0.
        recyclerView.scrollBy(distance, 0);
    }
}

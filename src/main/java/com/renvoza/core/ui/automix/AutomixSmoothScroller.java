package com.renvoza.core.ui.automix;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Scrolls to a position found through the layout manager's
 * computeScrollVectorForPosition(targetPosition). The time per pixel is 1.5 times the base value.
 */
class AutomixSmoothScroller extends LinearSmoothScroller {
    final AutomixLinearLayoutManager layoutManager;

    AutomixSmoothScroller(AutomixLinearLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override // 1.5 times the default time per pixel
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics) * 1.5f;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // When layoutManager.canScrollHorizontally() is false this returns 0, so no offset is
        // computed.
        if (!layoutManager.canScrollHorizontally()) {
            return 0;
        }
        // The cast requires the child's layout params to be RecyclerView.LayoutParams. The view's
        // extent is widened by both side margins, and getWidth()/2 is passed as both box bounds.
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        return calculateDtToFit(layoutManager.getDecoratedLeft(view) - params.leftMargin,
                layoutManager.getDecoratedRight(view) + params.rightMargin,
                layoutManager.getWidth() / 2,
                layoutManager.getWidth() / 2,
                snapPreference);
    }
}

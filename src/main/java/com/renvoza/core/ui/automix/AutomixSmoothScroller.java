package com.renvoza.core.ui.automix;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.bg;
import android.support.v7.widget.cr;
import android.support.v7.widget.cs;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Scrolls to a position found through the layout manager's c(targetPosition). The time per pixel
 * is 1.5 times the base value.
 */
class AutomixSmoothScroller extends bg {
    final AutomixLinearLayoutManager layoutManager;

    AutomixSmoothScroller(AutomixLinearLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    protected int c() {
        return -1;
    }

    @Override
    protected int d() {
        return -1;
    }

    @Override // 1.5 times the default time per pixel
    protected float a(DisplayMetrics displayMetrics) {
        return super.a(displayMetrics) * 1.5f;
    }

    @Override
    public PointF a(int targetPosition) {
        return layoutManager.c(targetPosition);
    }

    @Override
    public int b(View view, int snapPreference) {
        final cr layoutManager = e();
        // When layoutManager.c() is false this returns 0, so no offset is computed.
        if (!layoutManager.c()) {
            return 0;
        }
        // The cast requires the child's layout params to be cs. The view's extent is widened by
        // both side margins, and u()/2 is passed as both box bounds.
        final cs params = (cs)
                view.getLayoutParams();
        return a(layoutManager.g(view) - params.leftMargin,
                layoutManager.i(view) + params.rightMargin,
                layoutManager.u() / 2,
                layoutManager.u() / 2,
                snapPreference);
    }
}

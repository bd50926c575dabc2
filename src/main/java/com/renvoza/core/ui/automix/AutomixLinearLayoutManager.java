package com.renvoza.core.ui.automix;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.logging.Logger;

/**
 * Works along X: a fling picks a target from a decay model, and boundary lookups consider only
 * LinearLayout children.
 */
public class AutomixLinearLayoutManager extends LinearLayoutManager {

    private static Logger logger = Logger.getLogger(AutomixLinearLayoutManager.class.getName());
    private static float flingDecayRatio = (float) (Math.log(0.78) / Math.log(0.9));
    private static double scrollFrictionFactor = 0.84;

    private double pixelFriction;

    public AutomixLinearLayoutManager(Context context, int cardHeight, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);

        initDensity(context);
    }

    /**
     * For example, at density 2: 386.0886 × 2 × 160 × 0.84 ≈ 103,781.
     */
    private void initDensity(Context context) {

        // Earth gravity in inches per second squared, converted to pixels and scaled by the friction factor
        pixelFriction = 386.0885886511961 * context.getResources().getDisplayMetrics().density * 160.0 * scrollFrictionFactor;
    }

    /**
     * Returns 0 with no children. It uses the first child whose centre reaches getWidth()/2, or the
     * last child if none does. The result is getPosition(leftView) moved by a count of child
     * widths, not pixels.
     */
    public int computeScrollDelta(int velocityX, int velocityY) {
        if (getChildCount() == 0) {
            return 0;
        }
        View leftView = findViewAtCenterX(getWidth()/2);

        if (leftView == null) {
            leftView = getChildAt(getChildCount() - 1);
        }

        return computeSnapOffset(velocityX, leftView.getLeft(), leftView.getWidth(), getPosition(leftView));
    }

    private int computeSnapOffset(int velocityX, int centerOffset, int centerSize, int centerViewPosition) {
        // sqrt(v·v) is the fling speed, and the sign of velocityX picks the direction.
        double velocityProjection = computeDecay(Math.sqrt(velocityX * velocityX));
        // For example, position 5, width 300 and projection 900 give int(5 − 3 + 1) = 3 backward
        // and int(3 + 5 + 1) = 9 forward. Backward results clamp at 0.
        return velocityX < 0 ?
                (int) Math.max(centerViewPosition - (velocityProjection/centerSize) + getSnapMargin(), 0) :
                (int) ((velocityProjection / centerSize) + centerViewPosition + getSnapMargin());
    }

    private int getSnapMargin() {
        return 1;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        AutomixSmoothScroller linearSmoothScroller = new AutomixSmoothScroller(this,
                recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    // Distance covered by a fling of the given velocity
    private double computeDecay(double velocity) {
        double flingLogDistance = computeLogDistance(velocity);
        // flingDecayRatio ≈ 2.358, so this factor is ≈ 1.736 and distance grows roughly as
        // speed^1.736.
        double flingDecayExponent = (flingDecayRatio / (flingDecayRatio - 1.0));
        double flingGlobalFriction = ViewConfiguration.getScrollFriction() * pixelFriction;

        return flingGlobalFriction * Math.exp(flingLogDistance * flingDecayExponent);
    }

    private double computeLogDistance(double velocity) {
        double flingDeceleration = 0.3499999940395355;
        // Zero velocity gives log(0) = −Infinity, and computeDecay then returns exp(−Infinity) =
        // 0, so there is no extra travel.
        return Math.log((flingDeceleration * Math.abs(velocity)) / (ViewConfiguration.getScrollFriction() * pixelFriction));
    }

    public int getCenteredPosition() {
        if (getChildCount() == 0) {
            return 0;
        }

        // Position of the first child whose center reaches the middle of the layout
        View centerView = findViewAtCenterX(getWidth()/2);

        return centerView != null ? getPosition(centerView) : getItemCount();
    }

    private View findViewAtCenterX(int center) {
        int i = 0;
        View view = getChildAt(i);
        // The loop stops at the first centre not below center, or returns null when getChildAt(i)
        // runs out.
        // For example, lefts 0, 300, 600 with width 300 and center 450 pick the second child.
        while ((view != null) && ((view.getLeft() + (view.getWidth()/2)) < center)) {
            view = getChildAt(++i);
        }
        return view;
    }

    /**
     * These four overrides return getPosition() of the first or last LinearLayout child passing
     * isWithinBounds, or -1 when none passes.
     */
    @Override
    public int findLastCompletelyVisibleItemPosition() {
        View child = findBoundaryChild(false, true);
        return child == null ? -1 : getPosition(child);
    }

    @Override
    public int findFirstCompletelyVisibleItemPosition() {
        View child = findBoundaryChild(true, true);
        return child == null ? -1 : getPosition(child);
    }

    @Override
    public int findFirstVisibleItemPosition() {
        View child = findBoundaryChild(true, false);
        return child == null ? -1 : getPosition(child);
    }

    @Override
    public int findLastVisibleItemPosition() {
        View child = findBoundaryChild(false, false);
        return child == null ? -1 : getPosition(child);
    }

    private View findBoundaryChild(boolean fromBegin, boolean completelyVisible) {
        int i = fromBegin ? 0 : getChildCount() - 1;
        View output = getChildAt(i);
        // Scans forward from 0 or backward from getChildCount()-1 until getChildAt(i) yields null.
        // Non-LinearLayout children are skipped.
        while (output != null && (!(output instanceof LinearLayout) || !isWithinBounds(output, fromBegin, completelyVisible))) {
            i = fromBegin ? ++i : --i;
            output = getChildAt(i);
        }
        return output;
    }

    /**
     * completelyVisible needs both edges strictly past getPaddingLeft() on the leading side, or
     * strictly before getWidth()-getPaddingRight() on the trailing side. Otherwise one such edge is
     * enough. For example, with getPaddingLeft() 0, left −50 and right 250 pass only the partial
     * test.
     */
    private boolean isWithinBounds(View view, boolean fromBegin, boolean completelyVisible) {
        boolean withinBounds = true;
        if (completelyVisible) {
            if (fromBegin) {
                if (view.getLeft() <= getPaddingLeft() || view.getRight() <= getPaddingLeft()) {
                    withinBounds = false;
                }
            } else {
                if (view.getLeft() >= getWidth() - getPaddingRight()
                        || view.getRight() >= getWidth() - getPaddingRight()) {
                    withinBounds = false;
                }
            }
        } else {
            if (fromBegin) {
                if (view.getLeft() > getPaddingLeft()
                        || view.getRight() > getPaddingLeft()) {
                    withinBounds = true;
                } else {
                    withinBounds = false;
                }
            } else {
                if (view.getLeft() < getWidth() - getPaddingRight()
                        || view.getRight() < getWidth() - getPaddingRight()) {
                    withinBounds = true;
                } else {
                    withinBounds = false;
                }
            }
        }
        return withinBounds;
    }

}

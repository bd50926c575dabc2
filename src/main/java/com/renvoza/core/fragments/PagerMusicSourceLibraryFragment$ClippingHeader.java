package com.renvoza.core.fragments;

import android.support.v4.view.do_;
import android.view.View;
import android.widget.AbsListView;

import com.d.a.s;
import com.d.c.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes scroll to every registered view. scroll runs from 0 (IDLE) to maxScroll (VISIBLE) and
 * follows the list's scroll direction. maxScroll is expected to be zero or negative, since
 * negative deltas push scroll toward it.
 */
public class PagerMusicSourceLibraryFragment$ClippingHeader implements do_, AbsListView
        .OnScrollListener {

    private static final int STATE_IDLE = 1;
    private static final int STATE_PEEK = 2;
    private static final int STATE_VISIBLE = 3;

    private final int maxScroll;
    private int scroll;
    private int state;

    private int lastTop;
    private int lastFirstVisible;
    private int lastScrollDelta;

    private final List<View> clippedViews;
    private final s scrollAnimator;

    public PagerMusicSourceLibraryFragment$ClippingHeader(int maxScroll) {
        this.maxScroll = maxScroll;

        clippedViews = new ArrayList<>();
        state = STATE_IDLE;

        scroll = 0;
        lastTop = 0;
        // -1 matches no position, so the first scroll only records a baseline top.
        lastFirstVisible = -1;
        // "currentScroll" pairs with setCurrentScroll below. Renaming either one breaks the
        // animation.
        scrollAnimator = s.a(this, "currentScroll", 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            settle();
        }
    }

    @Override
    public void onScroll(AbsListView view, int
            firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has no first child to measure.
        if (view.getChildAt(0) != null) {
            handleScroll(view, firstVisibleItem);
        }
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        if (state == STATE_VISIBLE) {
            reset();
        }
    }

    @Override
    public void a(int position) {
        settle();
    }

    @Override
    public void b(int state) {
        // unused
    }

    public void addClippedView(View view) {
        if (!clippedViews.contains(view)) {
            clippedViews.add(view);
        }
    }

    private void handleScroll(AbsListView listView, int firstVisibleItem) {
        // Get current top of first visible item.
        int top = listView.getChildAt(0)
                .getTop() - listView.getPaddingTop();
        if (lastFirstVisible != firstVisibleItem) {
            // View has been changed while scrolling.
            // So we don't compute diff with previous value.
            lastFirstVisible = firstVisibleItem;
            lastTop = top;
        } else {
            // Compute diff between current and previously stored top.
            int scrollDelta = top - lastTop;

            // If diff is more than 1 (to avoid too much sensitivity), keep it
            if (Math.abs(scrollDelta) > 1) {
                // Only moves larger than 1 px change the direction that settle uses. The state
                // machine below still sees every delta.
                lastScrollDelta = scrollDelta;
            }

            // Save top
            lastTop = top;

            switch (state) {
                case STATE_IDLE:
                    if (scrollDelta < 0) {
                        state = STATE_PEEK;
                        scroll = 0;
                    }
                    break;

                case STATE_PEEK:
                    // Example with maxScroll -100: scroll -30 and delta -80 give -110, which is
                    // clamped to -100 and becomes VISIBLE. Delta +40 instead gives +10, which is
                    // clamped to 0 and becomes IDLE.
                    scroll += scrollDelta;
                    if (scroll > 0) {
                        scroll = 0;
                        state = STATE_IDLE;
                    } else if (scroll < maxScroll) {
                        scroll = maxScroll;
                        state = STATE_VISIBLE;
                    }
                    break;

                case STATE_VISIBLE:
                    if (scrollDelta > 0) {
                        state = STATE_PEEK;
                        scroll = maxScroll;
                    }
                    break;

                default:
                    throw new IllegalArgumentException("Not supported state. Found: " + state);
            }
        }
        applyScroll();
    }

    /**
     * Only a half-shown header is animated. It goes back to 0 if the last kept delta was positive,
     * and otherwise, zero included, to maxScroll. The state changes at once, before the animation
     * ends.
     */
    private void settle() {
        if (state == STATE_PEEK) {
            int finalScroll;
            if (lastScrollDelta > 0) {
                finalScroll = 0;
                state = STATE_IDLE;
            } else {
                finalScroll = maxScroll;
                state = STATE_VISIBLE;
            }

            scrollAnimator.b();
            scrollAnimator.a(scroll, finalScroll);
            scrollAnimator.a();
        }
    }

    /**
     * Clears the baseline so the next list's first scroll is not compared with the old page's top.
     */
    private void reset() {
        state = STATE_IDLE;
        lastTop = 0;
        lastFirstVisible = -1;
        scrollAnimator.b();
        scrollAnimator.a(scroll, 0);
        scrollAnimator.a();
    }

    //Called by reflection
    @SuppressWarnings("unused")
    private void setCurrentScroll(int scroll) {
        this.scroll = scroll;
        applyScroll();
    }

    private void applyScroll() {
        for (View v : clippedViews) {
            a_2.g(v, scroll);
        }
    }
}

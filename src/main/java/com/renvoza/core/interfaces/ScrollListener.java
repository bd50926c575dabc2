package com.renvoza.core.interfaces;

import android.widget.AbsListView;

/**
 * Listener bridge of the scroll view.
 */
public interface ScrollListener {

    /**
     * Called when a scroll state change is detected.
     *
     * @param view        View.
     * @param scrollState Scroll state.
     */
    void onScrollStateChanged(AbsListView view, int scrollState);

    /**
     * Called for each scroll change.
     *
     * @param view             View.
     * @param firstVisibleItem first visible item.
     * @param visibleItemCount visible item count.
     * @param totalItemCount   total item count.
     * @param scrollY          Position.
     * @param tag              Tag.
     */
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollY, Object tag);
}

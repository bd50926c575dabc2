/*
 * Receives the list's scroll position as a float while scrolling and once the scroll has settled.
 */
package com.renvoza.core.ui.automix;

import android.support.v7.widget.RecyclerView;

public interface SnappyRecyclerViewScrollCallback {
    public void onScrolled(RecyclerView recyclerView, float position);
    public void onScrollSettled(RecyclerView recyclerView, float position);
}

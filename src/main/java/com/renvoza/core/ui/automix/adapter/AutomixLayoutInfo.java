package com.renvoza.core.ui.automix.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Interface that return element to dimensions Automix.
 */
public interface AutomixLayoutInfo {

    // Total item count, including both edge items
    int getTotalItemCount();

    /**
     * Number of real tracks only, without the two edge items counted by getTotalItemCount().
     */
    /** Position of the first track (after the leading edge item). */
    int getFirstTrackPosition();

    /** Position of the last track (before the trailing edge item). */
    int getLastTrackPosition();

    int getTrackCount();

    int getSpanCount();

    /**
     * Must run before any row is sized; sizes derive from specWidth.
     */
    void initDimensions(int specWidth);

    void applyAnimationProgress(float progress, RecyclerView.ViewHolder viewHolder);

    int getDataCount();

    int getStackOffset();

    float getRotation();

}

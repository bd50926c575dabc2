package com.renvoza.core.ui.automix.adapter;

import android.support.v7.widget.dg;

/**
 * Interface that return element to dimensions Automix.
 */
public interface AutomixLayoutInfo {

    // Total item count, including both edge items
    int a();

    /**
     * Number of real tracks only, without the two edge items counted by a().
     */
    int getTrackCount();

    int getSpanCount();

    /**
     * Must run before any row is sized; sizes derive from specWidth.
     */
    void initDimensions(int specWidth);

    void applyAnimationProgress(float progress, dg viewHolder);

    int getDataCount();

    int getStackOffset();

    float getRotation();

}

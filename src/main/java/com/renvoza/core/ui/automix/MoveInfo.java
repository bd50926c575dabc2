package com.renvoza.core.ui.automix;

import android.support.v7.widget.RecyclerView;

/**
 * A move waiting to be animated by AutomixItemAnimator: the holder and where it goes from and to.
 */
class MoveInfo {

    final RecyclerView.ViewHolder holder;
    final int fromX;
    final int fromY;
    final int toX;
    final int toY;

    MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        this.holder = holder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}

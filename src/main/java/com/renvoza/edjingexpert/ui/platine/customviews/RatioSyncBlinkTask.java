/*
 * Runnable that blinks a RatioSyncView's label and value text by reposting itself on the view's
 * handler every 150 ms. It reads and changes that view's paints and colour fields directly, so it
 * must run on the thread that draws the view.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.graphics.Color;

class RatioSyncBlinkTask implements Runnable {
    final RatioSyncView syncView;
    private int blinkCount;

    RatioSyncBlinkTask(RatioSyncView owner) {
        syncView = owner;
        blinkCount = 0;
    }

    @Override
    public void run() {
        // Four blink steps run before the finishing step, about 600 ms in all.
        if (blinkCount < 4) {
            // Even steps 0 and 2 turn both texts red and set the background to unsyncedColor; odd
            // steps 1 and 3 switch the text to disabledTextColor.
            if (blinkCount % 2 == 0) {
                syncView.labelPaint.setColor(Color.RED);
                syncView.valuePaint.setColor(Color.RED);
                syncView.backgroundPaint.setColor(syncView.unsyncedColor);
            } else {
                syncView.labelPaint.setColor(syncView.disabledTextColor);
                syncView.valuePaint.setColor(syncView.disabledTextColor);
            }
            syncView.invalidate();
            blinkCount++;
            syncView.handler.postDelayed(this, 150L);
        } else {
            // Finishing step: removes pending refreshRunnable posts, resets blinkCount so the task
            // can be posted again, and restores the text colours; the background keeps
            // unsyncedColor.
            syncView.handler.removeCallbacks(syncView.refreshRunnable);
            blinkCount = 0;
            syncView.valuePaint.setColor(syncView.textColor);
            syncView.labelPaint.setColor(syncView.inactiveTextColor);
            syncView.invalidate();

        }
    }
}

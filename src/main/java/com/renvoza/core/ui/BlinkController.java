/*
 * Toggles a view's activated state at a fixed interval, either without end or for a set number of
 * toggles, and sets the view's selected state to the stored flag on each toggle. A caller must
 * first call start or one of its variants, then call blink repeatedly. blink does nothing until
 * more than intervalMillis has passed since the last toggle.
 */
package com.renvoza.core.ui;

import android.view.View;

public class BlinkController {
    protected long lastToggleTime = 0;
    protected long intervalMillis = 1000;
    /**
     * -1 means blink without limit; any other value counts the toggles left.
     */
    protected int remainingBlinks = -1;
    protected boolean selected;
    protected boolean running = false;

    public BlinkController(long intervalMillis, int remainingBlinks) {
        this.lastToggleTime = System.currentTimeMillis();
        this.intervalMillis = intervalMillis;
        this.remainingBlinks = remainingBlinks;
        this.selected = false;
    }

    public void start() {
        this.lastToggleTime = System.currentTimeMillis();
        running = true;
    }

    public void startWithCount(int count) {
        this.remainingBlinks = count;
        start();
    }

    public void startWithSelection(int count, boolean select) {
        selected = select;
        startWithCount(count);
    }

    public void stop(View fromView) {
        running = false;
        fromView.setActivated(false);
    }

    public void blink(View fromView) {
        if(running) {
            long currentTime = System.currentTimeMillis();
            if(currentTime - lastToggleTime > intervalMillis) {
                fromView.setSelected(selected);
                lastToggleTime = currentTime;
                fromView.setActivated(!fromView.isActivated());
                if(remainingBlinks != -1) {
                    remainingBlinks--;
                    // Counts toggles, not on-off cycles. With a count of 4 and the view starting
                    // inactive, it goes on, off, on, off, then stops inactive.
                    if(remainingBlinks <= 0) {
                        running = false;
                        fromView.setActivated(false);
                    }
                }

            }
        }
    }
}

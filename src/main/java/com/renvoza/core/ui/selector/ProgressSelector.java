/*
 * Adds a progress value to Selector that setProgress clamps into the range 0 to 1, so 1.5 is
 * stored as 1 and -0.2 as 0.
 */
package com.renvoza.core.ui.selector;

public abstract class ProgressSelector extends Selector {

    private float progress;

    public void setProgress(float progress) {
        // A NaN input fails both comparisons and is stored as NaN.
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > 1) {
            this.progress = 1;
        } else {
            this.progress = progress;
        }
    }

    public float getProgress() {
        return progress;
    }
}

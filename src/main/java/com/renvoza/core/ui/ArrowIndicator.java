/*
 * Pairs each arrow position with an integer index and a rotation in degrees; fromIndex looks a
 * position up by its index.
 */
package com.renvoza.core.ui;

public enum ArrowIndicator {
    NONE(0,0),
    ARROW_LEFT(1, 270),
    ARROW_TOP(2, 0),
    ARROW_RIGHT(3, 90),
    ARROW_BOTTOM(4, 180);

    private final int index;
    private final int angle;

    ArrowIndicator(int index, int angle) {
        this.index = index;
        this.angle = angle;
    }
    public int getIndex() {
        return index;
    }

    public int getAngle() {
        return angle;
    }

    public static ArrowIndicator fromIndex(int index) {
        for(ArrowIndicator indicator : ArrowIndicator.values()) {
            if(indicator.getIndex() == index)
                return indicator;
        }
        // No constant has that index, so the caller receives null rather than NONE.
        return null;
    }


}

package com.renvoza.core.util;

import java.util.Arrays;

/**
 * The beat-grid pad layouts: each pad of the beat-grid row stands for one 16-step pattern the
 * deck's beat grid plays (1 = the step sounds).
 */
public final class PadMappings {

    private static final int[][] LAYOUTS = {
            {1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0},
            {1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0},
            {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
            {1, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1, 0, 0, 1, 0}
    };

    private PadMappings() {
    }

    public static int[] getLayout(int padIndex) {
        return LAYOUTS[padIndex].clone();
    }

    /**
     * The pad whose pattern is the given grid, or -1.
     */
    public static int indexOfLayout(int[] grid) {
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (Arrays.equals(LAYOUTS[i], grid)) {
                return i;
            }
        }
        return -1;
    }
}

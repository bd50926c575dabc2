package com.renvoza.edjingexpert.activities.setup;

import com.renvoza.edjingexpert.activities.PlatineActivity;

/**
 * Start hook PlatineActivity.onCreate runs first thing; nothing is attached to it.
 */
public final class SetupHook {

    private SetupHook() {
    }

    public static void init(PlatineActivity activity) {
    }
}

package com.renvoza.edjingexpert.activities.startup;

import com.renvoza.edjingexpert.activities.PlatineActivity;

/**
 * Start hook PlatineActivity.onCreate runs first thing; nothing is attached to it.
 */
public final class StartupHook {

    private StartupHook() {
    }

    public static void init(PlatineActivity activity) {
    }
}

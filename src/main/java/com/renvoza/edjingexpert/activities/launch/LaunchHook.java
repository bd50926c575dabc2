package com.renvoza.edjingexpert.activities.launch;

import com.renvoza.edjingexpert.activities.PlatineActivity;

/**
 * Start hook PlatineActivity.onCreate runs first thing; nothing is attached to it.
 */
public final class LaunchHook {

    private LaunchHook() {
    }

    public static void init(PlatineActivity activity) {
    }
}

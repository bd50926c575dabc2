package com.renvoza.edjingexpert.activities.bootstrap;

import com.renvoza.edjingexpert.activities.PlatineActivity;

/**
 * Start hook PlatineActivity.onCreate runs first thing; nothing is attached to it.
 */
public final class BootstrapHook {

    private BootstrapHook() {
    }

    public static void init(PlatineActivity activity) {
    }
}

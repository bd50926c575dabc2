package com.renvoza.edjingexpert.activities.prepare;

import com.renvoza.edjingexpert.activities.PlatineActivity;

/**
 * Start hook PlatineActivity.onCreate runs first thing; nothing is attached to it.
 */
public final class PrepareHook {

    private PrepareHook() {
    }

    public static void init(PlatineActivity activity) {
    }
}

package com.renvoza.core.util;

import android.content.Context;

/**
 * Width of the screen in pixels.
 */
public final class ScreenWidthHelper {

    private ScreenWidthHelper() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

package com.renvoza.core.utils;

import android.content.Context;

import com.renvoza.core.util.ScreenWidthHelper;

/**
 * Size of the little spectrums: one column per pixel of the screen width.
 */
public final class SpectrumUtils {

    private SpectrumUtils() {
    }

    public static int getLittleSpectrumSize(Context context) {
        return ScreenWidthHelper.getScreenWidth(context);
    }
}

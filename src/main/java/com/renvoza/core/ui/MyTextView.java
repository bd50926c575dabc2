/*
 * Gives a text view a typeface from the app's assets when it is created. Each constructor runs
 * applyCustomFont, which picks the font named by the defaultFont attribute or, if that attribute
 * is absent, the one named by a string resource. Non-tablet devices at API 21 or later keep the
 * platform font.
 */
package com.renvoza.core.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.b.a.ids.ActionBarResources;
import com.b.a.ids.StringRes;
import com.library.resources.ids.Styleable;

public class MyTextView extends TextView {

    private Typeface customFont;

    public MyTextView(Context context) {
        super(context);
        applyCustomFont(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                Styleable.MyTextView,
                0, 0);

        Resources resources = context.getResources();
        boolean isTablet = resources.getBoolean(ActionBarResources.isTablet);
        // The font is skipped only when both conditions hold: a tablet always gets the custom
        // font, and so does a phone below API 21.
        if (!isTablet && 21 <= Build.VERSION.SDK_INT) {
            typedArray.recycle();
            return;
        }

        try {
            String defaultFont = typedArray.getString(Styleable.MyTextView_defaultFont);

            if(defaultFont != null) {
                customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + defaultFont);

            } else {
                String renvozaDefaultFontPath = "fonts/" + getResources().getString(StringRes.renvoza_default_font);
                customFont = Typeface.createFromAsset(getContext().getAssets(), renvozaDefaultFontPath);
            }
        } finally {
            // Recycled in finally so the typed array is returned even if loading the font throws.
            typedArray.recycle();
        }

        setTypeface(customFont);
    }
}

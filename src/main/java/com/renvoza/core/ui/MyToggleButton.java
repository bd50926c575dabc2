/*
 * Sets a custom typeface on a toggle button during construction. Every constructor ends in
 * setupFromAttributes, which loads a file from the fonts folder of the assets. The file name comes
 * from the defaultFont attribute or, failing that, from a string resource. The font is skipped
 * entirely on non-tablet devices at API 21 or later.
 */
package com.renvoza.core.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.b.a.ids.ActionBarResources;
import com.b.a.ids.StringRes;
import com.library.resources.ids.Styleable;

public class MyToggleButton extends ToggleButton {

    private Typeface customFont;

    public MyToggleButton(Context context) {
        super(context);
        setupFromAttributes(context, null);
    }

    public MyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Get custom font
        setupFromAttributes(context, attrs);
    }

    public MyToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Get custom font
        setupFromAttributes(context, attrs);
    }

    @TargetApi(21)
    public MyToggleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Get custom font
        setupFromAttributes(context, attrs);
    }

    /**
     * Protected so subclasses can extend it. Because constructors call it, an override runs while
     * this class is still being built, before the subclass's field initializers have executed, and
     * must call super to keep the font setup.
     */
    protected void setupFromAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                Styleable.MyToggleButton,
                0, 0);

        Resources resources = context.getResources();
        boolean isTablet = resources.getBoolean(ActionBarResources.isTablet);
        // Early return on phones at API 21 or later; the typed array still has to be recycled here
        // because the finally block below is not reached.
        if (!isTablet && 21 <= android.os.Build.VERSION.SDK_INT) {
            typedArray.recycle();
            return;
        }

        try {
            String defaultFont = typedArray.getString(Styleable.MyToggleButton_defaultFont);

            if(defaultFont != null) {
                customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + defaultFont);
            } else {
                String renvozaDefaultFontPath = "fonts/" + getResources().getString(StringRes.renvoza_default_font);
                customFont = Typeface.createFromAsset(getContext().getAssets(), renvozaDefaultFontPath);
            }

        } finally {
            typedArray.recycle();
        }

        setTypeface(customFont);
    }
}

/*
 * Gives a button a font loaded from the app's assets when it is built. Every constructor calls
 * applyCustomFont, which takes the font name from the defaultFont attribute and falls back to a
 * name held in a string resource. On non-tablet devices at API 21 or later, the platform typeface
 * is kept instead.
 */
package com.renvoza.core.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.b.a.ids.ActionBarResources;
import com.b.a.ids.StringRes;
import com.library.resources.ids.Styleable;

public class MyButton extends Button {
    private Typeface customFont;

    public MyButton(Context context) {
        super(context);
        applyCustomFont(context, null);
    }
    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }
    public MyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }
    @TargetApi(21)
    public MyButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyCustomFont(context, attrs);
    }

    /**
     * Protected and called from every constructor, so a subclass override runs before that
     * subclass's own field initializers.
     */
    protected void applyCustomFont(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                Styleable.MyToggleButton,
                0, 0);

        Resources resources = context.getResources();
        boolean isTablet = resources.getBoolean(ActionBarResources.isTablet);
        if (!isTablet && 21 <= android.os.Build.VERSION.SDK_INT) {
            // The typed array is recycled on this early exit too, because the try/finally below is
            // never reached.
            typedArray.recycle();
            return;
        }
        try {
            String defaultFont = typedArray.getString(Styleable.MyToggleButton_defaultFont);
            if(defaultFont != null) {
                // The attribute holds a file name relative to the fonts folder of the assets, so a
                // value of Bold.ttf loads fonts/Bold.ttf.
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

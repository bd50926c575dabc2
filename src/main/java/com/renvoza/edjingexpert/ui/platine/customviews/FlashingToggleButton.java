/*
 * A ToggleButton that owns a BlinkController, built from the FlashingButton attributes and started
 * during construction. startFlashing, stopFlashing and setFlashState forward to it, passing this
 * button where the controller acts on a view.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ToggleButton;

import com.renvoza.core.ui.BlinkController;
import com.renvoza.edjingexpert.AppStyleables;

public class FlashingToggleButton extends ToggleButton {
    private BlinkController flasher;

    public FlashingToggleButton(Context context){
        super(context);
        initFlashing(context, null);
    }

    public FlashingToggleButton(Context context, AttributeSet attrs){
        super(context, attrs);
        initFlashing(context, attrs);
    }

    public FlashingToggleButton(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initFlashing(context, attrs);
    }

    @SuppressLint("NewApi")
    public FlashingToggleButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes){
        super(context, attrs, defStyle, defStyleRes);
        initFlashing(context, attrs);
    }

    /**
     * Called from every constructor, so flasher is set before any public method runs. The duration
     * defaults to 1000 and the controller receives half of it.
     */
    protected void initFlashing(Context context, AttributeSet attrs){
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppStyleables.FlashingButton, 0, 0);

        try {
            long duration = a.getInteger(0, 1000);
            int repeats = a.getInteger(1, Animation.INFINITE);
            // Doubles a positive count, so 3 becomes 6. Animation.INFINITE (-1) stays -1 because
            // max keeps the larger of -1 and -2, and 0 stays 0.
            repeats = Math.max(repeats, repeats * 2);
            flasher = new BlinkController(duration / 2, repeats);
        } finally {
            a.recycle();
        }

        if (flasher != null) {
            // The controller is started at construction time, before any call to startFlashing.
            flasher.start();
        }
    }

    public void startFlashing(){
        flasher.blink(this);
    }

    public void setFlashState(int previous, boolean currentState){
        flasher.startWithSelection(previous, currentState);
    }

    public void stopFlashing(){
        flasher.stop(this);
    }
}

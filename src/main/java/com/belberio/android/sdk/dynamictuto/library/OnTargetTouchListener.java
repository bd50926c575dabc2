package com.belberio.android.sdk.dynamictuto.library;

import android.view.MotionEvent;
import android.view.View;

/**
 * Listener of the touch event on the tuto target.
 */
public interface OnTargetTouchListener
{
    /**
     * Called at most once per target, on its view's first ACTION_DOWN.
     */
    void onTargetTouch(View view, MotionEvent event);
}

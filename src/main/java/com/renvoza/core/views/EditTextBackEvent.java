/*
 * Extends EditText so that a registered listener hears the back key, with the field and its
 * current text, before the input method handles it. The listener fires on key release only, so one
 * press gives one call. The event is still passed on, whether or not a listener is set.
 */
package com.renvoza.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextBackEvent extends EditText {

    private OnEditTextImeBackListener listener;

    public EditTextBackEvent(Context context) {
        super(context);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnEditTextImeBackListener(
            OnEditTextImeBackListener onEditTextImeBackListener) {
        listener = onEditTextImeBackListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode,
                               android.view.KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && listener != null) {
                listener.onImeBack(this, getText().toString());
            }
        }

        return super.dispatchKeyEvent(event);
    }
}

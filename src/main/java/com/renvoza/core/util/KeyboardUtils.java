/*
 * Shows or hides the soft keyboard for one EditText through the InputMethodManager of its context;
 * both methods throw IllegalArgumentException on a null field.
 */
package com.renvoza.core.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils
{
    public static void hideKeyboard(EditText editText)
    {
        if (editText == null)
        {
            throw new IllegalArgumentException("EditText can't be null");
        }

        InputMethodManager inputMethodManager =
                (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides by the field's window token, so it takes effect only while the field is attached
        // to a window.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText editText)
    {
        if (editText == null)
        {
            throw new IllegalArgumentException("EditText can't be null");
        }

        InputMethodManager inputMethodManager =
                (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
        // hideKeyboard.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
}

/*
 * Callback that EditTextBackEvent calls on a back press, passing the field's text.
 */
package com.renvoza.core.views;

public interface OnEditTextImeBackListener {
    public void onImeBack(EditTextBackEvent ctrl, String text);
}

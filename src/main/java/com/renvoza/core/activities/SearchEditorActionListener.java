/*
 * Starts a search when the keyboard's search action is pressed and the field is not empty. It
 * returns true to consume that event; any other action, or empty text, returns false so the
 * default handling runs.
 */
package com.renvoza.core.activities;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(v.getText())) {
            activity.search(v.getText().toString());
            handled = true;
        }
        return handled;
    }
}

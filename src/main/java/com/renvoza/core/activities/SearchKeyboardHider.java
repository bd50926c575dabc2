/*
 * Runnable that hides the soft keyboard attached to the search activity's search text field.
 */
package com.renvoza.core.activities;

import com.renvoza.core.util.KeyboardUtils;

/**
 * Keyboard hider.
 */
class SearchKeyboardHider implements Runnable {
    final SearchActivity activity;

    SearchKeyboardHider(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtils.hideKeyboard(activity.searchEditText);
    }
}

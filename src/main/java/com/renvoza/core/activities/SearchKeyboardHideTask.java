/*
 * Runnable that hides the soft keyboard attached to the search activity's search text field.
 */
package com.renvoza.core.activities;

import com.renvoza.core.util.KeyboardUtils;

/**
 * The hide keyboard delayed runnable.
 */
class SearchKeyboardHideTask implements Runnable {
    final SearchActivity activity;

    SearchKeyboardHideTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtils.hideKeyboard(activity.searchEditText);
    }
}

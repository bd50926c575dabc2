/*
 * Task that opens the soft keyboard on the newsletter form's email field each time it runs.
 */
package com.renvoza.edjingexpert.activities;

import com.renvoza.core.util.KeyboardUtils;

class NewsletterKeyboardRunnable implements Runnable {

    final NewsletterFormActivity activity;

    NewsletterKeyboardRunnable(NewsletterFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtils.showKeyboard(activity.editText);
    }
}

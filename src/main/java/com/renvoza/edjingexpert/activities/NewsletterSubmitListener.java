/*
 * Back-key handler for the newsletter email field. It hides the keyboard and finishes the form
 * without setting a result, so the caller gets the default canceled result.
 */
package com.renvoza.edjingexpert.activities;

import com.renvoza.core.util.KeyboardUtils;
import com.renvoza.core.views.EditTextBackEvent;
import com.renvoza.core.views.OnEditTextImeBackListener;

class NewsletterSubmitListener implements OnEditTextImeBackListener {

    final NewsletterFormActivity activity;

    NewsletterSubmitListener(NewsletterFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImeBack(EditTextBackEvent view, String value) {
        KeyboardUtils.hideKeyboard(activity.editText);
        activity.finish();
    }
}

/*
 * Keyboard action handler for the newsletter email field. On the send action it puts the typed
 * text into the result intent, sets RESULT_OK, hides the keyboard and closes the form.
 */
package com.renvoza.edjingexpert.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renvoza.core.util.KeyboardUtils;

class NewsletterEditorActionListener implements TextView.OnEditorActionListener {

    final NewsletterFormActivity activity;

    NewsletterEditorActionListener(NewsletterFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Other actions return false, so the text view applies its default handling.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            Intent data = new Intent();
            // The email is read from the field at send time and stored under this extra key.
            data.putExtra("NewsletterFormActivity.email", activity.editText.getText().toString());
            activity.setResult(Activity.RESULT_OK, data);
            KeyboardUtils.hideKeyboard(activity.editText);
            activity.finish();
            handled = true;
        }
        return handled;
    }
}

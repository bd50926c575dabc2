/*
 * Clears the DJ name field's error once the user presses Done on a non-empty entry.
 */
package com.renvoza.core.nearby.dialog;

import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class DjNameEditorActionListener implements TextView.OnEditorActionListener {
    final NearbySettingsDialog dialog;
    final EditText editText;
    final TextInputLayout layout;

    DjNameEditorActionListener(NearbySettingsDialog dialog, EditText editText, TextInputLayout layout) {
        this.dialog = dialog;
        this.editText = editText;
        this.layout = layout;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        // Any non-empty text counts, including whitespace only: " " clears the error, while ""
        // leaves any error set by SaveClickListener.
        if (actionId == EditorInfo.IME_ACTION_DONE && !"".equalsIgnoreCase(this.editText.getText().toString())) {
            this.layout.setError(null);
        }

        // Returning false leaves the event unconsumed, so the keyboard's default Done handling
        // still runs.
        return false;
    }

}

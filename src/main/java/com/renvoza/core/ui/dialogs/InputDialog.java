/*
 * Builds a one-line text field inside an alert dialog from the arguments newInstance stores, and
 * delivers the trimmed text through submit. The callback comes from setCallback or, failing that,
 * from a host context that implements ResultCallback at attach time. With neither, submit still
 * closes the dialog but reports nothing. Title, buttons and hint are resource ids, while the
 * prefilled text and the extra bundle may be null.
 */
package com.renvoza.core.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * Asks for a name (a new playlist, a playlist's new name). The text goes to the ResultCallback
 * (set with setCallback, or the host activity) with the request code; an empty text is refused.
 */
public class InputDialog extends DialogFragment {

    private static final String ARG_REQUEST_CODE = "InputDialog.Args.ARG_REQUEST_CODE";
    private static final String ARG_TITLE = "InputDialog.Args.ARG_TITLE";
    private static final String ARG_POSITIVE = "InputDialog.Args.ARG_POSITIVE";
    private static final String ARG_NEGATIVE = "InputDialog.Args.ARG_NEGATIVE";
    private static final String ARG_HINT = "InputDialog.Args.ARG_HINT";
    private static final String ARG_TEXT = "InputDialog.Args.ARG_TEXT";
    private static final String ARG_DATA = "InputDialog.Args.ARG_DATA";

    private ResultCallback callback;
    /**
     * Created only in onCreateDialog, so submit works only after the dialog has been built.
     */
    private EditText editText;

    public static InputDialog newInstance(int requestCode, int titleResId, int positiveResId,
            int negativeResId, int hintResId, String text) {
        return newInstance(requestCode, titleResId, positiveResId, negativeResId, hintResId, text, null);
    }

    public static InputDialog newInstance(int requestCode, int titleResId, int positiveResId,
            int negativeResId, int hintResId, String text, Bundle data) {
        InputDialog dialog = new InputDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putInt(ARG_TITLE, titleResId);
        args.putInt(ARG_POSITIVE, positiveResId);
        args.putInt(ARG_NEGATIVE, negativeResId);
        args.putInt(ARG_HINT, hintResId);
        args.putString(ARG_TEXT, text);
        args.putBundle(ARG_DATA, data);
        dialog.setArguments(args);
        return dialog;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An explicit callback wins over the host. A host that is not a ResultCallback is accepted
        // without error, leaving callback null.
        if (callback == null && context instanceof ResultCallback) {
            callback = (ResultCallback) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        editText = new EditText(getActivity());
        // One line with a Done action. The editor action listener receives this fragment so the
        // keyboard action can reach it.
        editText.setSingleLine(true);
        editText.setHint(args.getInt(ARG_HINT));
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new EditorActionListener(this));
        // Prefilled text, such as a playlist's current name, is placed with the cursor at its end
        // so typing appends to it.
        if (args.getString(ARG_TEXT) != null) {
            editText.setText(args.getString(ARG_TEXT));
            editText.setSelection(editText.getText().length());
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt(ARG_TITLE))
                .setView(editText)
                .setPositiveButton(args.getInt(ARG_POSITIVE), null)
                .setNegativeButton(args.getInt(ARG_NEGATIVE), new NegativeButtonListener(this))
                .create();
        // The show listener gets both this fragment and the dialog. An AlertDialog's button views
        // exist only once it is shown.
        dialog.setOnShowListener(new DialogShowListener(this, dialog));
        return dialog;
    }

    /** Hands the text to the callback and closes; an empty text leaves the dialog open. */
    public void submit() {
        // Surrounding spaces are dropped, so "  Party " is sent as "Party" and a text of only
        // spaces counts as empty.
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            // The field is marked with the hint text as its error, and the dialog stays open.
            editText.setError(getString(getArguments().getInt(ARG_HINT)));
            return;
        }
        // Without a callback the dialog still closes, and the text is lost.
        if (callback != null) {
            callback.onResult(getArguments().getInt(ARG_REQUEST_CODE), text, getArguments().getBundle(ARG_DATA));
        }
        dismiss();
    }

    /**
     * Closes without calling the callback.
     */
    public void cancelInput() {
        dismiss();
    }
}

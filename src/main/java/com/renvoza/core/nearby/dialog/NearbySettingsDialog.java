/*
 * Shows a dialog where the user edits a DJ name and a playlist name, both prefilled from shared
 * preferences, and then shares or cancels. newInstance stores the request code in the arguments,
 * onAttach resolves the callback, and onCreateDialog builds the AlertDialog and wires up the
 * helper listeners. Those listeners read the callback field on this fragment. Validation and
 * saving happen in SaveClickListener, which DialogShowListener hooks up once the dialog shows.
 */
package com.renvoza.core.nearby.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.app.res.ids.StyleRes;
import com.b.a.ids.ViewIds;
import com.renvoza.core.nearby.prefs.SharedPreferenceHelper;

public class NearbySettingsDialog extends DialogFragment {

    /**
     * Bundle key for the request code; the fragment framework keeps arguments, so the code
     * survives recreation.
     */
    private static final String ARG_REQUEST_CODE = "EditTextDialogFragment.Args.ARG_REQUEST_CODE";
    /**
     * Package-private so the click listeners can call it; it is null between onDetach and the next
     * onAttach.
     */
    NearbySettingsCallback callback;

    /**
     * Create a new dialog associated with a given request code.
     *
     * @param requestCode request associated with your dialog.
     * @return a new dialog to ask user for a name.
     */
    public static NearbySettingsDialog newInstance(int requestCode) {
        NearbySettingsDialog dialogFragment = new NearbySettingsDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A callback supplied with setCallback before attaching takes precedence; otherwise the
        // hosting activity must implement the interface or attaching fails.
        if (callback == null) {
            if (activity instanceof NearbySettingsCallback) {
                this.callback = (NearbySettingsCallback) activity;
            } else {
                throw new IllegalStateException(
                        "Activity must implements NearbySettingDialog#Callback.");
            }
        }
    }

    public void setCallback(NearbySettingsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDetach() {
        // Cleared on detach, so a callback given through setCallback is lost and the activity is
        // checked again on the next attach.
        this.callback = null;
        super.onDetach();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Resources resources = getActivity().getResources();
        // SaveClickListener later uses this application context to write the preferences.
        Context context = getActivity().getApplicationContext();

        // Fails fast, before any view is inflated, if the fragment was not built through
        // newInstance.
        validateArguments(args);

        final int requestCode = args.getInt(ARG_REQUEST_CODE);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(LayoutIds.nearby_dialog_settings, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                StyleRes.Nearby_AlertDialog);

        final TextInputLayout djNameLayout = (TextInputLayout) view.findViewById(
                ViewIds.dialog_nearby_edit_dj_name);
        final EditText djNameEdit = djNameLayout.getEditText();
        djNameEdit.setText(SharedPreferenceHelper.getUsername(getActivity()));
        djNameEdit.setOnEditorActionListener(
                new DjNameEditorActionListener(this, djNameEdit, djNameLayout));

        final TextInputLayout playlistNameLayout = (TextInputLayout) view.findViewById(
                ViewIds.dialog_nearby_edit_playlist);
        final EditText playlistNameEdit = playlistNameLayout.getEditText();
        playlistNameEdit.setOnEditorActionListener(
                new PlaylistNameEditorActionListener(this, playlistNameEdit, playlistNameLayout));
        playlistNameEdit.setText(SharedPreferenceHelper.getPlaylistName(getActivity()));

        // The positive button gets a null listener here, and DialogShowListener replaces it after
        // the dialog shows. The negative button reports onCancel through ShareClickListener.
        builder.setView(view)
                .setPositiveButton(StringRes.nearby_settings_dialog_button_share, null)
                .setNegativeButton(StringRes.nearby_settings_dialog_button_cancel, new ShareClickListener(this, requestCode));

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog, djNameEdit,
                playlistNameEdit, playlistNameLayout, resources, djNameLayout, context, requestCode));

        return alertDialog;
    }

    private void validateArguments(Bundle args) {
        if (args == null) {
            throw new IllegalArgumentException("Args can't be null.");
        }
        // Without this check, a Bundle missing the key would make getInt return 0, which could be
        // mistaken for a real request code.
        if (!args.containsKey(ARG_REQUEST_CODE)) {
            throw new IllegalArgumentException(
                    "Missing request code. Please use EditTextDialogFragment#newInstance()");
        }
    }
}

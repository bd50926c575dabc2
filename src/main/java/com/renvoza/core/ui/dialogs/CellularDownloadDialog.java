/*
 * Dialog with two check boxes and OK, cancel and neutral buttons, each button forwarded to a
 * CellularDownloadCallback. The callback is either set through setCallback before attaching or,
 * failing that, taken from the host activity in onAttach, and it is cleared on detach. The
 * mp3Checked and videoChecked fields mirror the check boxes in both directions: the setters push a
 * value to a box that exists, and the listeners write user changes back.
 */
package com.renvoza.core.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;

public class CellularDownloadDialog extends DialogFragment {
    /**
     * Read by onCreateDialog to set the initial box state and written by Mp3CheckedListener, so it
     * survives until the view exists and after it changes.
     */
    boolean mp3Checked;

    boolean videoChecked;

    CellularDownloadCallback callback;

    private CheckBox mp3CheckBox;
    private CheckBox videoCheckBox;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A callback given through setCallback takes precedence; otherwise the activity must
        // implement the interface or attaching throws.
        if (callback == null) {
            if (!(activity instanceof CellularDownloadCallback)) {
                throw new IllegalStateException(
                        "Activity must implements EditTextDialogFragment#Callback.");
            }

            callback = (CellularDownloadCallback) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // After a detach a later attach has to resolve the callback again, from the activity.
        callback = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        View content = getActivity().getLayoutInflater().inflate(
                LayoutIds.dialog_start_automix_without_wifi, null);

        mp3CheckBox = (CheckBox) content.findViewById(ViewIds.dialog_checkbox_mp3);
        mp3CheckBox.setChecked(mp3Checked);
        mp3CheckBox.setOnCheckedChangeListener(new Mp3CheckedListener(this));

        videoCheckBox = (CheckBox) content.findViewById(ViewIds.dialog_checkbox_video);
        videoCheckBox.setChecked(videoChecked);
        videoCheckBox.setOnCheckedChangeListener(new VideoCheckedListener(this));

        // Both the fragment and the builder are marked non-cancelable, so the dialog only closes
        // through one of its three buttons.
        setCancelable(false);
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setView(content)
                .setTitle(StringRes.dialog_cellular_download_title)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new CellularDownloadPositiveButtonListener(this))
                .setNegativeButton(android.R.string.cancel, new CellularDownloadNegativeButtonListener(this))
                .setNeutralButton(StringRes.dialog_cellular_download_nda_button, new NdaButtonListener(this));

        AlertDialog res = dialog.create();

        // Keep the activity's system UI visibility on the dialog window
        res.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        res.getWindow().getDecorView().setSystemUiVisibility(
                getActivity().getWindow().getDecorView().getSystemUiVisibility());

        return res;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Let the dialog window take focus again
        Dialog dialog = getDialog();
        // DialogFragment shows its dialog in onStart, which comes before onResume, so by now the
        // window is visible and can safely be made focusable again for the boxes and buttons.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public boolean getMp3Checked() {
        return mp3Checked;
    }

    public void setMp3Checked(boolean flag) {
        mp3Checked = flag;

        // Before onCreateDialog there is no box yet; the field alone is stored and applied when
        // the view is inflated.
        if (mp3CheckBox != null) {
            mp3CheckBox.setChecked(flag);
        }
    }

    public boolean getVideoChecked() {
        return videoChecked;
    }

    public void setVideoChecked(boolean flag) {
        videoChecked = flag;

        if (videoCheckBox != null) {
            videoCheckBox.setChecked(flag);
        }
    }

    public void setCallback(CellularDownloadCallback callback) {
        this.callback = callback;
    }
}

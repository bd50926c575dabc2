/*
 * Radio list dialog that reports the tapped index and then closes. newInstance stores the request
 * code, title, items and preselected index in arguments; onCreateDialog reads them back, and
 * onClick passes the request code and index to a SingleChoiceCallback set by setCallback or taken
 * from the host activity in onAttach.
 */
package com.renvoza.core.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.common.ui.res.StyleRes;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String ARG_REQUEST_CODE = "SingleChoiceDialog.Args.ARG_REQUEST_CODE";

    public static final String ARG_TITLE_RESOURCE_ID = "SingleChoiceDialog.Args.ARG_TITLE_RESOURCE_ID";

    public static final String ARG_DATA = "SingleChoiceDialog.Args.ARG_DATA";

    public static final String ARG_SELECTED_ITEM = "SingleChoiceDialog.Args.ARG_SELECTED_ITEM";

    public static SingleChoiceDialog newInstance(int requestCode, int titleResourceID,
            ArrayList<String> values, int selectedItemIndex) {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putInt(ARG_TITLE_RESOURCE_ID, titleResourceID);
        args.putStringArrayList(ARG_DATA, values);
        args.putInt(ARG_SELECTED_ITEM, selectedItemIndex);

        dialog.setArguments(args);

        return dialog;
    }

    private SingleChoiceCallback callback;

    /**
     * Read from the arguments in onCreateDialog so onClick can return it, letting one callback
     * tell several dialogs apart.
     */
    private int requestCode;

    public void setCallback(SingleChoiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A callback set before attaching wins; otherwise the activity must implement the
        // interface, or attaching throws.
        if (callback == null) {
            if (!(activity instanceof SingleChoiceCallback)) {
                throw new IllegalStateException(
                        "Activity must implements SingleChoiceDialog#Callback. "
                                + "or set a listener before display setCallback(Callback)");
            }

            callback = (SingleChoiceCallback) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        callback = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final int titleResourceID = args.getInt(ARG_TITLE_RESOURCE_ID);
        final List<String> data = (List<String>) args.get(ARG_DATA);
        final int selectedItem = args.getInt(ARG_SELECTED_ITEM);
        requestCode = args.getInt(ARG_REQUEST_CODE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                StyleRes.AlertDialogCustom);
        builder.setTitle(titleResourceID);
        // The items become a CharSequence array and the item at selectedItem starts checked; with
        // values A, B, C and selected index 1, B is checked.
        builder.setSingleChoiceItems(data.toArray(new CharSequence[data.size()]), selectedItem,
                this);

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback is cleared on detach, so the check keeps a late click from calling null.
        if (callback != null) {
            callback.onItemSelected(requestCode, which);
        }

        // Any tap both reports and closes: tapping C in the example above calls
        // onItemSelected(requestCode, 2), then dismisses.
        dismiss();
    }
}

/*
 * Dialog fragment that shows a push message with OK and Cancel buttons and reports the choice to
 * its host activity. newInstance stores the message, push id and service id as arguments. onAttach
 * requires the host to implement PushPopupListener, and onCreateDialog wires the two buttons to
 * ConfirmClickListener and CancelClickListener, which call that listener. A service id of
 * open_newsletter also adds the newsletter subscription title.
 */
package com.renvoza.edjingexpert.ui.platine.pushdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.belberio.apps.renvoza.expert.lenn.R;

public class PushPopupDialog
    extends DialogFragment {

	/**
	 * Set only between onAttach and onDetach; both click listeners call methods on it directly.
	 */
	protected PushPopupListener listener;
    
    private static final String KEY_BUNDLE_MESSAGE = "PushPopupDialog.Message";
    private static final String KEY_BUNDLE_PUSH_ID = "PushPopupDialog.PushId";
    private static final String KEY_BUNDLE_SERVICE_ID = "PushPopupDialog.ServiceId";

	public static PushPopupDialog newInstance(String message, String pushId, String serviceId) {
		PushPopupDialog dialog = new PushPopupDialog();
		
        Bundle args = new Bundle();
        args.putString(KEY_BUNDLE_MESSAGE, message);
        args.putString(KEY_BUNDLE_PUSH_ID, pushId );
        args.putString(KEY_BUNDLE_SERVICE_ID, serviceId );
        dialog.setArguments(args);
		return dialog;
	}
	
	
	/**
	 * Fails fast with a ClassCastException when the host activity does not implement
	 * PushPopupListener.
	 */
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            listener = (PushPopupListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implementRecordAlertDialog");
        }
    }

	@Override
	public void onDetach() {
        // Cleared so the fragment holds no reference to the activity after it detaches.
        listener = null;
		super.onDetach();
	}
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		Bundle args = getArguments();
        // Throws IllegalArgumentException unless all three keys are present, so the dialog must be
        // created with newInstance or with equivalent arguments.
        validateArguments(args);

        String message = args.getString(KEY_BUNDLE_MESSAGE);
        String pushId = args.getString(KEY_BUNDLE_PUSH_ID);
        String serviceId = args.getString(KEY_BUNDLE_SERVICE_ID);
        
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		dialogBuilder.setMessage(message)
				.setPositiveButton(android.R.string.ok, new ConfirmClickListener(this, pushId, serviceId))
				.setNegativeButton(android.R.string.cancel, new CancelClickListener(this));

		// The match ignores case and is written with the constant first, so a null service id
		// simply leaves the dialog without a title.
		if("open_newsletter".equalsIgnoreCase(serviceId)) {
			dialogBuilder.setTitle(getString(R.string.newsletter_subscribe_title));
		}
        
		return dialogBuilder.create();
	}
	
	/**
	 * Checks key presence only: newInstance always writes all three keys, so its dialogs pass even
	 * when a message or id is null.
	 */
	private void validateArguments(Bundle args) {
        if (args == null) {
            throw new IllegalArgumentException("Args can't be null. Please use EditTextDialogFragment#newInstance()");
        }

        if (!args.containsKey(KEY_BUNDLE_MESSAGE)) {
            throw new IllegalArgumentException("Missing message. Please use EditTextDialogFragment#newInstance()");
        }
        
        if (!args.containsKey(KEY_BUNDLE_PUSH_ID)) {
            throw new IllegalArgumentException("Missing pushID. Please use EditTextDialogFragment#newInstance()");
        }
        
        if (!args.containsKey(KEY_BUNDLE_SERVICE_ID)) {
            throw new IllegalArgumentException("Missing serviceID Please use EditTextDialogFragment#newInstance()");
        }
    }
}

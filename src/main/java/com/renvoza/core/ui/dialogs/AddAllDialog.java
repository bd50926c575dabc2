package com.renvoza.core.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.ViewIds;
import com.sdk.android.djit.datamodels.Track;

import java.util.List;

/**
 * tracks and adapter arrive through the constructor and are kept only in fields, not in the
 * arguments Bundle. The no-arg constructor is the one the system uses to recreate the dialog,
 * which then has neither and closes.
 */
@SuppressLint("ValidFragment")
public class AddAllDialog extends DialogFragment {

	List<Track> tracks;
	BaseAdapter adapter;
	
	boolean loading;

	public AddAllDialog(List<Track> tracks, BaseAdapter adapter)
	{
		this.tracks = tracks;
		this.adapter = adapter;
	}

	public AddAllDialog()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (tracks == null)
		{
			setShowsDialog(false);
			dismiss();
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();
		
		View dialogView = inflater.inflate(LayoutIds.dialog_add_all, null);
		
		// These views are looked up once here and passed to the OK listener.
		final TextView titleView = (TextView) dialogView.findViewById(ViewIds.dialog_title);
		final ProgressBar progressBar = (ProgressBar) dialogView.findViewById(ViewIds.dialog_progress);
		final TextView titleProgress = (TextView) dialogView.findViewById(ViewIds.dialog_title_progress);
		
		Button cancelButton = (Button) dialogView.findViewById(ViewIds.dialog_cancel);
		// Cancel only dismisses this fragment.
		cancelButton.setOnClickListener(new DismissClickListener(this));
		final Button okButton = (Button) dialogView.findViewById(ViewIds.dialog_ok);
		// The OK listener receives the title, both buttons and both progress views; this method
		// keeps no other reference to them.
		okButton.setOnClickListener(new AddAllClickListener(this, titleView, cancelButton, okButton, progressBar, titleProgress));
		
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		builder.setView(dialogView);
		
		// Create the AlertDialog object and return it
		return builder.create();
	}
}

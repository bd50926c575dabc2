/*
 * Builds a themed AlertDialog whose content is a caller-supplied layout, passes its RatingBar to
 * the positive button's listener and routes cancellation to a separate listener. All settings
 * travel in the fragment arguments, so onCreateDialog reads them again when the system recreates
 * the fragment.
 */
package com.belberio.android.sdk.rating;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;

/**
 * The rating dialog: a title, the given layout holding a RatingBar, and a submit button that saves
 * and reports the rating.
 */
public class RatingFragment extends DialogFragment {

    private static final String ARG_THEME = "RatingFragment.Args.ARG_THEME";
    private static final String ARG_TITLE = "RatingFragment.Args.ARG_TITLE";
    private static final String ARG_LAYOUT = "RatingFragment.Args.ARG_LAYOUT";
    private static final String ARG_RATING_BAR = "RatingFragment.Args.ARG_RATING_BAR";

    public static RatingFragment newInstance(int theme, String title, int layout, int ratingBarId) {
        RatingFragment fragment = new RatingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_THEME, theme);
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_LAYOUT, layout);
        args.putInt(ARG_RATING_BAR, ratingBarId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this empty constructor, so settings must go
     * through the arguments set in newInstance.
     */
    public RatingFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Inflated with no parent, since the dialog places the view itself.
        View view = getActivity().getLayoutInflater().inflate(args.getInt(ARG_LAYOUT), null);
        // Null when the layout has no view with that id.
        RatingBar ratingBar = (RatingBar) view.findViewById(args.getInt(ARG_RATING_BAR));
        return new AlertDialog.Builder(getActivity(), args.getInt(ARG_THEME))
                .setTitle(args.getString(ARG_TITLE))
                .setView(view)
                .setPositiveButton(android.R.string.ok, new RatingSubmitListener(this, ratingBar))
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancellation comes from back presses and outside touches, not from the positive button,
        // so only those reach the cancel listener.
        new RatingCancelListener(this).onCancel(dialog);
    }
}

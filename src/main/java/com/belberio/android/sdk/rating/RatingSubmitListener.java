/*
 * Handles the dialog's submit click: it reads the RatingBar value and stores it with
 * RatingUtils.saveRating. Only when that commit succeeds does it track the rating and dismiss the
 * dialog.
 */
package com.belberio.android.sdk.rating;

import android.content.DialogInterface;
import android.widget.RatingBar;

/**
 * Submit button listener
 */
class RatingSubmitListener implements DialogInterface.OnClickListener {
    final RatingFragment ratingDialog;
    final RatingBar ratingBar;

    RatingSubmitListener(RatingFragment ratingDialog, RatingBar ratingBar) {
        this.ratingDialog = ratingDialog;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        float rating = ratingBar.getRating();
        // saveRating throws for values outside 0 to 5, and a false return from a failed commit
        // leaves the dialog open.
        if (RatingUtils.saveRating(ratingDialog.getActivity(), rating)) {
            RatingTracker.trackRating(ratingDialog.getActivity(), rating);
            ratingDialog.dismiss();
        }
    }
}

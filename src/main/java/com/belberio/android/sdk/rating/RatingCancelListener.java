/*
 * Handles a cancelled rating dialog by recording the cancel through RatingTracker for the
 * fragment's activity, then dismissing the fragment.
 */
package com.belberio.android.sdk.rating;

import android.content.DialogInterface;

class RatingCancelListener implements DialogInterface.OnCancelListener {

    final RatingFragment ratingDialog;

    RatingCancelListener(RatingFragment ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RatingTracker.trackCancel(ratingDialog.getActivity());
        ratingDialog.dismiss();
    }
}

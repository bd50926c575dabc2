/*
 * Reacts to a rating from the rating dialog, after the base RatingListener has handled it, by
 * sending the user either to the store page or to a support mail.
 */
package com.renvoza.edjingexpert.activities;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.belberio.android.sdk.rating.RatingListener;
import com.belberio.android.sdk.rating.RatingUtils;
import com.belberio.android.sdk.support.SupportMail;

class RatingFeedbackListener extends RatingListener {


    final PlatineActivity activity;

    RatingFeedbackListener(PlatineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRated(float rating) {
        super.onRated(rating);
        // A rating of 4 or more opens the store page. Anything lower, such as 3.5, opens a support
        // mail to the address in the activity_support_email string.
        if (rating >= 4) {
            RatingUtils.openStorePage(activity);
        } else {
            String email = activity.getString(R.string.activity_support_email);

            SupportMail.create(email).with(activity).open(activity);
        }
    }
}

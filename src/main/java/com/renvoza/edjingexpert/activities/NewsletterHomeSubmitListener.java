package com.renvoza.edjingexpert.activities;

import android.view.View;

class NewsletterHomeSubmitListener implements View.OnClickListener {

    final NewsletterHomeActivity activity;

    NewsletterHomeSubmitListener(NewsletterHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The loader is shown first, while the newsletter API registers the Google account.
        activity.showLoader();
        activity.newsletterApi.registerWithGoogle(activity);
    }
}

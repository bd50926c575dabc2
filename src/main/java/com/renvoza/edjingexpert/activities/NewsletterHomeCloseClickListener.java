package com.renvoza.edjingexpert.activities;

import android.view.View;

class NewsletterHomeCloseClickListener implements View.OnClickListener {

    final NewsletterHomeActivity activity;

    NewsletterHomeCloseClickListener(NewsletterHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The loader is shown first, while the newsletter API signs in with Facebook.
        activity.showLoader();
        activity.newsletterApi.registerWithFacebook(activity);
    }
}

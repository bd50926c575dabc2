package com.renvoza.edjingexpert.activities;

import android.view.View;

/**
 * The footer of the "subscribed" screen closes the newsletter screen.
 */
class NewsletterHomeCloseListener implements View.OnClickListener {

    final NewsletterHomeActivity activity;

    NewsletterHomeCloseListener(NewsletterHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

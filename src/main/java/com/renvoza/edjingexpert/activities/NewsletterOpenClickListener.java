/*
 * Click handler on the newsletter home screen. It opens the email form for a result under request
 * code 4242; the form's send action returns the typed email.
 */
package com.renvoza.edjingexpert.activities;

import android.content.Intent;
import android.view.View;

class NewsletterOpenClickListener implements View.OnClickListener {

    final NewsletterHomeActivity activity;

    NewsletterOpenClickListener(NewsletterHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, NewsletterFormActivity.class);
        activity.startActivityForResult(intent, 4242);
    }
}

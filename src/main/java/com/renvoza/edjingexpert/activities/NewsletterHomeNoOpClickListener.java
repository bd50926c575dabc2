/*
 * Click handler with an empty body: a view given this listener takes clicks without any visible
 * effect.
 */
package com.renvoza.edjingexpert.activities;

import android.view.View;

class NewsletterHomeNoOpClickListener implements View.OnClickListener {

    final NewsletterHomeActivity activity;

    NewsletterHomeNoOpClickListener(NewsletterHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}

/*
 * Confirmation callback for AppUpdateChecker: a positive click opens url with ACTION_VIEW from the
 * stored activity, while negative and neutral clicks do nothing; requestCode and args are ignored.
 */
package com.renvoza.core.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;

final class AppUpdateListener implements ConfirmationDialogCallback {

    final String url;
    final AppCompatActivity context;

    AppUpdateListener(String url, AppCompatActivity context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle args) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(url));
        // Starting from the activity itself needs no FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(marketIntent);
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle args) { }

    @Override
    public void onNeutralClick(int requestCode, Bundle args) { }
}

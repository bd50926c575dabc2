/*
 * Glide bitmap target that puts a loaded cover into the activity's cover view, wrapping the bitmap
 * in a BitmapDrawable built with the application context's resources. On failure it shows the
 * error drawable Glide passes instead.
 */
package com.renvoza.core.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class AutomixCoverTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final AutomixActivity activity;

    AutomixCoverTarget(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        activity.coverView.setImageDrawable(new BitmapDrawable(activity.getApplicationContext()
                .getResources(), bitmap));
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        activity.coverView.setImageDrawable(errorDrawable);
    }

}

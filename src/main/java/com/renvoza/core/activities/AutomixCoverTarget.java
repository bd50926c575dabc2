package com.renvoza.core.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class AutomixCoverTarget extends com.a.a.h.b.g<Bitmap> {

    final AutomixActivity activity;

    AutomixCoverTarget(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap bitmap, com.a.a.h.a.d<? super Bitmap> glideAnimation) {
        // The bitmap is wrapped with the application's resources, so the drawable takes their
        // display density.
        activity.coverView.setImageDrawable(new BitmapDrawable(activity.getApplicationContext()
                .getResources(), bitmap));
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        // On failure the error drawable replaces the cover; a null one clears it.
        activity.coverView.setImageDrawable(errorDrawable);
    }

}

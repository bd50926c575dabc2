/*
 * Receives a Glide bitmap load for an image in the vinyl view. On success it shows the bitmap
 * wrapped as a drawable, and on failure it shows the error drawable Glide supplies.
 */
package com.renvoza.core.ui.automix;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.makeramen.roundedimageview.RoundedImageView;

class AutomixVinylImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final AutomixVinylView vinylView;
    final RoundedImageView imageView;

    AutomixVinylImageTarget(AutomixVinylView vinylView, RoundedImageView imageView) {
        super();
        this.vinylView = vinylView;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
        // The vinyl view's resources give the drawable the screen density for scaling.
        imageView.setImageDrawable(new BitmapDrawable(vinylView.getResources(), bitmap));
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        imageView.setImageDrawable(errorDrawable);
    }
}

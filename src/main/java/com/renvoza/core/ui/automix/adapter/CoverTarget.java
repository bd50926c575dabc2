/*
 * Receives the bitmap loaded for one TrackViewHolder and puts it in that holder's cover image,
 * wrapped with the context's resources so screen density applies. If the load fails, it shows the
 * error drawable that the load request supplies.
 */
package com.renvoza.core.ui.automix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;

class CoverTarget extends SimpleTarget<Bitmap> {

    final TrackViewHolder holder;

    final Context context;

    CoverTarget(TrackViewHolder holder, Context context) {
        super();
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        holder.coverImage.setImageDrawable(drawable);
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable errorDrawable) {
        holder.coverImage.setImageDrawable(errorDrawable);
    }
}

/*
 * Shows an array of cover image URLs as rows, loading each one with Glide into a rounded,
 * fit-centred image that shows a track-cover placeholder while loading.
 */
package com.renvoza.core.share.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.Transformation;
import com.b.a.ids.DimenIds;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.ViewIds;
import com.renvoza.core.util.image.RoundedTransformBuilder;

/**
 * Adapter for gallery covers.
 */
public class GalleryCoverAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing array; it must be non-null because getCount reads its length, though individual
     * entries may be null.
     */
    private String[] coverUrls;

    /**
     * Constructor
     */
    public GalleryCoverAdapter(Context context, String[] coverUrls) {
        this.context = context;
        this.coverUrls = coverUrls;
    }

    @Override
    public int getCount() {
        return coverUrls.length;
    }

    @Override
    public Object getItem(int position) {
        return coverUrls[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(LayoutIds.row_gallery_cover, null);
        }

        ImageView coverImage = (ImageView) convertView.findViewById(ViewIds.cover);

        // A new rounded transformation is built on every getView call, with its corner radius
        // taken from the gallery cover dimension.
        BitmapTransformation coverBitmapTransform = new RoundedTransformBuilder()
                .withContext(context)
                .withCornerRadius(context.getResources().getDimensionPixelSize(DimenIds.activity_gallery_covers_cover_radius))
                .withScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();

        String coverUrl = (String) getItem(position);
        // A null URL stays null instead of reaching Uri.parse, which would throw on null input.
        Uri coverUri = coverUrl != null ? Uri.parse(coverUrl) : null;

        // Loading with the application context ties the request to the application rather than to
        // an activity, and Glide replaces any earlier request on a recycled ImageView.
        Glide.with(context.getApplicationContext())
                .load(coverUri).bitmapTransform(new Transformation[]{coverBitmapTransform})
                .placeholder(DrawableIds.ic_cover_track)
                .into(coverImage);

        return convertView;
    }

}

/*
 * Lists radios in a fast-scroll list, binding each row's name, the radio and its source onto a
 * holder and loading a rounded cover through Glide. The fastScroll flag is set true in the
 * constructor and changed by setFastScroll. At bind time it decides whether a remote cover is
 * requested or only the placeholder drawable is shown. addRadios appends items, and the section
 * methods give each row its own section, labelled with the first letter of the radio name.
 */
package com.renvoza.core.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.b.a.ids.DimenIds;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.LayoutIds;
import com.renvoza.core.util.StringUtils;
import com.renvoza.core.util.image.RoundedTransformBuilder;
import com.renvoza.core.viewholders.deezer.RadioLibraryViewHolder;
import com.sdk.android.djit.datamodels.Radio;

import java.util.List;

public class RadioLibraryAdapter extends QuickScrollArrayAdapter<Radio> {
	/**
	 * Assigned to every holder in bindRadio.
	 */
	protected final DeezerSource deezerLibrary;

    public RadioLibraryAdapter(Context context, DeezerSource deezerLibrary) {
        super(context, LayoutIds.row_radio_library);
        this.fastScroll = true;
        this.deezerLibrary = deezerLibrary;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        if (convertView != null) {
            row = convertView;
        } else {
            row = LayoutInflater
                    .from(parent.getContext())
                    .inflate(LayoutIds.row_radio_library, parent, false);
            row.setTag(new RadioLibraryViewHolder(row));
        }

        bindRadio((RadioLibraryViewHolder) row.getTag(), position);

        return row;
    }

    /**
     * Each call builds a new rounded transformation from the radio cover radius dimension. The
     * cover URL is requested with width and height of 0.
     */
    public void bindRadio(RadioLibraryViewHolder holder, int position) {
        Radio radio = getItem(position);

        holder.radio = radio;
        holder.name.setText(radio.getRadioName());
        holder.source = deezerLibrary;

        if (fastScroll) {
			BitmapTransformation roundedTransform = new RoundedTransformBuilder()
				.withContext(context)
				.withCornerRadius(context.getResources().getDimensionPixelSize(DimenIds.row_radio_library_cover_radius))
				.withScaleType(ImageView.ScaleType.FIT_CENTER).build();
            Glide.with(getContext().getApplicationContext())
                    .load(CoverArtProvider.getInstance(getContext()).getCoverUrl(radio, 0, 0))
			.bitmapTransform(new com.bumptech.glide.load.Transformation[]{roundedTransform})
                    .placeholder(DrawableIds.ic_cover_track)
                    .into(holder.cover);
        }
        else {
            // With fastScroll off only the placeholder drawable is set, so no image request is
            // made for this row.
            holder.cover.setImageResource(DrawableIds.ic_cover_track);
        }
    }

    public void addRadios(List<? extends Radio> radios) {
        // addAll is used on API level 11 and above. Lower levels add radios one at a time in the
        // same order.
        if (Build.VERSION.SDK_INT >= 11) {
            addAll(radios);
        } else {
            for (Radio radio : radios) {
                add(radio);
            }
        }
    }

    @Override
    public void setFastScroll(boolean fastScroll) {
        // Only stores the flag, so rows already on screen keep their cover until they are bound
        // again.
        this.fastScroll = fastScroll;
    }

    @Override
    public int getSectionId(int position, int i) {
        // Returning the position makes every row its own section.
        return position;
    }

    @Override
    public String getSectionTitle(int position, int i) {
        Radio radio = getItem(position);
        String firstCharacter;
        // While scrollPosition is 0 the label is always " # ".
        if (scrollPosition == 0) {
            firstCharacter = " # ";
        } else {
            // Taking the substring up to Math.min(1, length) keeps an empty name from throwing.
            // For example, "rock fm" gives "R" and "" gives "", and either is passed to
            // getSectionLetter with "#" as its fallback argument. The result is padded with a
            // space on each side.
            firstCharacter = " " + StringUtils.getSectionLetter(radio.getRadioName().toUpperCase().substring(0, Math.min(1, radio.getRadioName().length())), "#") + " ";
        }
        return firstCharacter;
    }
}

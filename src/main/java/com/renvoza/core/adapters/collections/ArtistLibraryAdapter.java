/*
 * Shows artists in a fast-scroll list, binding the name, the artist and the music source onto each
 * row holder. When fastScroll is on, bindArtist loads a rounded artist image through Glide, with
 * the cover URL requested at size 0 by 0. Otherwise only the placeholder drawable is set. On
 * tablets the row background depends on whether the row is first, last, both or neither.
 * addArtists appends artists, and section titles use the first letter of the artist name.
 */
package com.renvoza.core.adapters.collections;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.renvoza.core.adapters.QuickScrollArrayAdapter;
import com.renvoza.core.deck.DeckManager;
import com.b.a.ids.ActionBarResources;
import com.b.a.ids.DimenIds;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.LayoutIds;
import com.renvoza.core.util.StringUtils;
import com.renvoza.core.util.image.RoundedTransformBuilder;
import com.renvoza.core.viewholders.ArtistLibraryViewHolder;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.source.MusicSource;

import java.util.List;

public class ArtistLibraryAdapter extends QuickScrollArrayAdapter<Artist> {

    /**
     * Static field, so every ArtistLibraryAdapter shares the instance fetched by the most recent
     * constructor call.
     */
    private static DeckManager deckManager;
    protected final MusicSource libraryManager;

    public ArtistLibraryAdapter(Context context, MusicSource libraryManager) {
        super(context, LayoutIds.row_artist_library);
        this.context = context;
        deckManager = DeckManager.getInstance(context);
        this.fastScroll = true;
        this.libraryManager = libraryManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        if (convertView != null) {
            row = convertView;
        } else {
            row = LayoutInflater
                    .from(parent.getContext())
                    .inflate(LayoutIds.row_artist_library, parent, false);
            row.setTag(new ArtistLibraryViewHolder(row));
        }

        bindArtist((ArtistLibraryViewHolder) row.getTag(), position);

        return row;
    }

    public void bindArtist(ArtistLibraryViewHolder holder, int position) {
        Artist artist = getItem(position);

        holder.artist = artist;
        holder.name.setText(artist.getArtistName());
        holder.setSource(libraryManager);

        // A transformation is created on every bind from the artist cover radius dimension.
        if (fastScroll) {
            Context context = getContext();
			BitmapTransformation transformation = new RoundedTransformBuilder()
				.withContext(context)
				.withCornerRadius(context.getResources().getDimensionPixelSize(DimenIds.row_artist_library_cover_radius))
				.withScaleType(ImageView.ScaleType.FIT_CENTER).build();
            Glide.with(getContext().getApplicationContext())
                    .load(CoverArtProvider.getInstance(getContext()).getCoverUrl(artist, 0, 0))
			.bitmapTransform(new com.bumptech.glide.load.Transformation[]{transformation})
                    .placeholder(DrawableIds.ic_cover_artist)
                    .into(holder.cover);
        }
        else {
            // Only the placeholder is set, with no image request.
            holder.cover.setImageResource(DrawableIds.ic_cover_artist);
        }
        
        // With one artist, position 0 is also getCount()-1 and gets both ends rounded. With three
        // artists, positions 0, 1 and 2 get the rounded top, the selector and the rounded bottom.
        if (holder.container.getResources().getBoolean(ActionBarResources.isTablet)) {
            if (position == 0 && position == getCount()-1) {
				holder.container.setBackgroundResource(DrawableIds.row_item_list_background_rounded_up_bottom);
            } else if (position == 0) {
				holder.container.setBackgroundResource(DrawableIds.row_item_list_background_rounded_up);
            } else if (position == getCount()-1) {
				holder.container.setBackgroundResource(DrawableIds.row_item_list_background_rounded_bottom);
            } else {
				holder.container.setBackgroundResource(DrawableIds.library_item_selector);
            }
        }
    }

    /**
     * The lint suppression covers addAll, which is only reached behind the API level 11 check;
     * lower levels add artists one by one.
     */
    @SuppressLint("NewApi")
    public void addArtists(List<? extends Artist> artists) {
        if (Build.VERSION.SDK_INT >= 11) {
            addAll(artists);
        } else {
            for (Artist artist : artists) {
                add(artist);
            }
        }
    }

    @Override
    public String getSectionTitle(int position, int i) {
        Artist artist = getItem(position);
        String firstCharacter;
        // The label is fixed to " # " at scroll position 0. Otherwise the upper-cased first
        // character (or "" for an empty name) goes to getSectionLetter with "#" as fallback.
        if (scrollPosition == 0) {
            firstCharacter = " # ";
        } else {
            firstCharacter = " "
                    + StringUtils.getSectionLetter(artist.getArtistName().toUpperCase().substring(0, Math.min(1, artist.getArtistName().length())), "#") + " ";
        }
        return firstCharacter;
    }
    
    @Override
    public int getSectionId(int position, int i) {
        // Each row is its own section.
        return position;
    }
}

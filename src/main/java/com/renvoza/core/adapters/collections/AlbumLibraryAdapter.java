/*
 * Shows albums in a fast-scroll list, one row per AlbumLibraryItem, which holds the album and a
 * pre-formatted track count. addAlbums wraps each Album and formats the count once, so binding
 * only copies strings into the holder. bindAlbum also hands the music source to the holder and,
 * when fastScroll is on, loads a rounded cover through Glide sized from the cover dimensions. On
 * tablets it picks a background that rounds the top of the first row and the bottom of the last.
 * Section titles come from the first letter of the album name.
 */
package com.renvoza.core.adapters.collections;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.renvoza.core.adapters.QuickScrollArrayAdapter;
import com.b.a.ids.ActionBarResources;
import com.b.a.ids.DimenIds;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.PluralIds;
import com.renvoza.core.util.StringUtils;
import com.renvoza.core.util.image.RoundedTransformBuilder;
import com.renvoza.core.viewholders.AlbumLibraryViewHolder;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.source.MusicSource;

import java.util.Collection;

public class AlbumLibraryAdapter extends QuickScrollArrayAdapter<AlbumLibraryItem> {

    /**
     * Taken from the constructor's context so addAlbums can format plural strings without needing
     * a context argument.
     */
    protected final Resources resources;
    protected final MusicSource musicLibrary;

    /**
     * Cover size in pixels, read once from dimension resources and passed to the cover URL lookup
     * in bindAlbum.
     */
    protected int coverHeight;
    protected int coverWidth;

	public AlbumLibraryAdapter(Context context, MusicSource musicLibrary) {
		super(context, LayoutIds.row_album_library);

        resources = context.getResources();

        coverHeight = resources.getDimensionPixelSize(DimenIds.row_album_library_cover_height);
        coverWidth = resources.getDimensionPixelSize(DimenIds.row_album_library_cover_width);

        // Remote covers start enabled.
        fastScroll = true;

        this.musicLibrary = musicLibrary;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        if (convertView != null) {
            row = convertView;
        } else {
            row = LayoutInflater
                    .from(parent.getContext())
                    .inflate(LayoutIds.row_album_library, parent, false);
            row.setTag(new AlbumLibraryViewHolder(row));
        }

        bindAlbum((AlbumLibraryViewHolder) row.getTag(), position);

        return row;
    }

    public void bindAlbum(AlbumLibraryViewHolder viewHolder, int position) {
        AlbumLibraryItem item = getItem(position);

        viewHolder.setSource(musicLibrary);

        viewHolder.album = item.album;

        viewHolder.artist.setText(item.getArtistName());
        viewHolder.title.setText(item.getAlbumTitle());
        viewHolder.trackCount.setText(item.getTrackCountText());
        
        // A new rounded transformation is built on every bind, using the album cover radius
        // dimension.
        if (fastScroll) {
            Context context = getContext();
			BitmapTransformation roundedTransform = new RoundedTransformBuilder()
				.withContext(context)
				.withCornerRadius(context.getResources().getDimensionPixelSize(DimenIds.row_album_library_cover_radius))
				.withScaleType(ImageView.ScaleType.FIT_CENTER).build();
            Glide.with(getContext().getApplicationContext())
                    .load(CoverArtProvider.getInstance(getContext()).getCoverUrl(item.getAlbum(),
                            coverWidth, coverHeight))
			.bitmapTransform(new com.bumptech.glide.load.Transformation[]{roundedTransform})
                    .placeholder(DrawableIds.ic_cover_album)
                    .into(viewHolder.cover);
        }
        else {
            // Only the placeholder is set, and no image request is made while fastScroll is off.
            viewHolder.cover.setImageResource(DrawableIds.ic_cover_album);
        }
        
        
		// On tablets the background follows the row's position. A single-item list (position 0
		// that is also getCount()-1) rounds both ends, the first row rounds its top, the last row
		// its bottom, and all others use the selector. Because each branch sets a background, a
		// recycled row that was first never keeps its rounded top. On phones nothing is set here.
		if (viewHolder.container.getResources().getBoolean(ActionBarResources.isTablet)) {
            if (position == 0 && position == getCount()-1) {
				viewHolder.container.setBackgroundResource(DrawableIds.row_item_list_background_rounded_up_bottom);
            } else if (position == 0) {
				viewHolder.container.setBackgroundResource(DrawableIds.row_item_list_background_rounded_up);
            } else if (position == getCount()-1) {
				viewHolder.container.setBackgroundResource(DrawableIds.row_item_list_background_rounded_bottom);
            } else {
				viewHolder.container.setBackgroundResource(DrawableIds.library_item_selector);
            }
        } 
    }

    public void addAlbums(Collection<? extends Album> albums) {
        for (Album album : albums) {
            // The track count is both the plural selector and the format argument, so 1 track and
            // 12 tracks pick their own plural forms with the number filled in.
            String trackCountText = resources.getQuantityString(PluralIds.row_album_library_number_of_tracks,
                    album.getAlbumNbTrack(), album.getAlbumNbTrack());
            add(new AlbumLibraryItem(album, trackCountText));
        }
    }
    
    @Override
    public String getSectionTitle(int position, int i) {
        AlbumLibraryItem item = getItem(position);
        String firstCharacter;
        // At scroll position 0 the label here is a single space rather than " # ".
        if (scrollPosition == 0) {
            firstCharacter = " ";
        } else {
            firstCharacter = " "
                    + StringUtils.getSectionLetter(item.getAlbum().getAlbumName().toUpperCase().substring(0, Math.min(1, item.getAlbum().getAlbumName().length())), "#") + " ";
        }
        return firstCharacter;
    }
    
    @Override
    public int getSectionId(int position, int i) {
        // Each row is its own section.
        return position;
    }
}

package com.renvoza.core.adapters.collections;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.b.a.ids.ActionBarResources;
import com.b.a.ids.DimenIds;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.PluralIds;
import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.renvoza.core.adapters.QuickScrollArrayAdapter;
import com.renvoza.core.util.StringUtils;
import com.renvoza.core.util.image.RoundedTransformBuilder;
import com.renvoza.core.viewholders.PlaylistLibraryViewHolder;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.datamodels.Playlist;

import java.util.Collection;

/**
 * Adapter fo the Playlists Library
 */
public class PlaylistLibraryAdapter extends QuickScrollArrayAdapter<PlaylistLibraryItem> {

    /**
     * Resources
     */
    protected Resources resources;

    /**
     * Playlist Source
     */
    protected final MusicSource playlistSource;

    /**
     * Constructor
     * @param context initial context
     * @param playlistSource our source
     */
    public PlaylistLibraryAdapter(Context context, MusicSource playlistSource) {
        super(context, LayoutIds.row_playlist_library);
        resources = context.getResources();
        this.playlistSource = playlistSource;
        // fastScroll also decides in bindView whether playlist covers are loaded.
        this.fastScroll = true;
    }

    /**
     * Get the view of the row in the adapter
     * @param position our position
     * @param convertView Old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data, this method can create a new view.
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(LayoutIds.row_playlist_library, parent, false);

            PlaylistLibraryViewHolder holder = new PlaylistLibraryViewHolder(convertView);
            convertView.setTag(holder);
        }

        bindView((PlaylistLibraryViewHolder) convertView.getTag(), position);

        return convertView;
    }

    /**
     * Bind a view
     * @param holder Playlist holder
     * @param position position in the adapter
     */
    public void bindView(PlaylistLibraryViewHolder holder, int position) {
        PlaylistLibraryItem item = getItem(position);
        holder.setPlaylistInfo(this.playlistSource);
        holder.playlist = item.getPlaylist();

        holder.name.setText(item.getName());
        holder.trackCount.setText(item.getCountText());
        holder.playlist = item.getPlaylist();
        // Covers load only while fastScroll is set; otherwise the default playlist cover is shown.
        if (this.fastScroll) {
            Context context = this.getContext();
            int radius = context.getResources().getDimensionPixelSize(DimenIds.row_playlist_library_cover_radius);
            final com.bumptech.glide.load.resource.bitmap.BitmapTransformation transform = new RoundedTransformBuilder()
                    .withContext(context)
                    .withCornerRadius(radius)
                    .withScaleType(ImageView.ScaleType.FIT_CENTER)
                    .build();
            // The cover URI is requested at the view's measured size, waiting for the first
            // layout pass when the view has not been measured yet.
            if (holder.cover.getMeasuredWidth() == 0 || holder.cover.getMeasuredHeight() == 0) {
                final PlaylistLibraryViewHolder coverHolder = holder;
                final PlaylistLibraryItem coverItem = item;
                holder.cover.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        coverHolder.cover.getViewTreeObserver().removeOnPreDrawListener(this);
                        loadCover(coverHolder, coverItem, transform);
                        return true;
                    }
                });
            } else {
                loadCover(holder, item, transform);
            }
        } else {
            holder.cover.setImageResource(DrawableIds.ic_cover_playlist);
        }

        // On tablets the list ends are rounded. A single item rounds both top and bottom, the
        // first rounds the top, the last rounds the bottom, and the rest use the selector.
        if (holder.row.getResources().getBoolean(ActionBarResources.isTablet)) {
            // Elements are rounded depending on their position
            if (position == 0 && position == getCount() - 1) {
                holder.row.setBackgroundResource(DrawableIds.row_item_list_background_rounded_up_bottom);
            } else if (position == 0) {
                holder.row.setBackgroundResource(DrawableIds.row_item_list_background_rounded_up);
            } else if (position == getCount() - 1) {
                holder.row.setBackgroundResource(DrawableIds.row_item_list_background_rounded_bottom);
            } else {
                holder.row.setBackgroundResource(DrawableIds.library_item_selector);
            }
        }
    }

    private void loadCover(PlaylistLibraryViewHolder holder, PlaylistLibraryItem item,
                           com.bumptech.glide.load.resource.bitmap.BitmapTransformation transform) {
        Glide.with(getContext().getApplicationContext())
                .load(CoverArtProvider.getInstance(getContext())
                        .getCoverUrl(item.getPlaylist(), holder.cover.getMeasuredWidth(), holder.cover.getMeasuredHeight()))
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{transform})
                .placeholder(DrawableIds.ic_cover_playlist)
                .into(holder.cover);
    }

    /**
     * Add playlists to list
     * @param playlists playlists to add
     */
    public void addPlaylists(Collection<? extends Playlist> playlists) {
        for (Playlist playlist : playlists) {
            String nbTracks;
            // Playlists with fewer than one track show an empty count instead of a plural string.
            if (playlist.getPlaylistNbTrack() < 1) {
                nbTracks = "";
            } else {
                // The count is passed twice: once to choose the plural form and once as the format
                // argument. For example, 3 selects the form for 3 and inserts 3.
                nbTracks = resources.getQuantityString(PluralIds.row_playlist_library_number_of_tracks,
                        playlist.getPlaylistNbTrack(), playlist.getPlaylistNbTrack());
            }
            add(new PlaylistLibraryItem(playlist, nbTracks));
        }
    }

    /**
     * Return the selected playlist
     * @param position of the item
     * @return the selected playlist
     */
    public Playlist getPlaylist(int position) {
        // Positions outside 0 to getCount() - 1 throw IllegalArgumentException before getItem is
        // reached.
        if (position < 0 || position >= getCount()) {
            throw new IllegalArgumentException("Invalid position. Found " + position);
        }

        return getItem(position).getPlaylist();
    }

    @Override
    public int getSectionId(int position, int sectionNumber) {
        // Each position is its own section.
        return position;
    }

    @Override
    public String getSectionTitle(int position, int sectionNumber) {
        PlaylistLibraryItem item = getItem(position);
        // When scrollPosition is 0 the title is " # "; otherwise it is the name's upper-cased
        // first letter mapped by getSectionLetter, e.g. "beats" gives " B ", and " # " for an empty
        // name.
        return scrollPosition == 0 ? " # " : " " + StringUtils.getSectionLetter(item.getName().toUpperCase().substring(0, Math.min(1, item.getName().length())), "#") + " ";
    }
}

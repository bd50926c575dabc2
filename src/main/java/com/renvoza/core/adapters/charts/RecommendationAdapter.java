/*
 * Array adapter for recommendation cards that mixes tracks, albums, playlists and featured tracks
 * in one list. Each setter replaces one of four source lists and calls rebuildItems, which clears
 * the adapter and refills it by taking the i-th element of each list in turn. getView reuses a
 * view holder kept in the row tag, and bindViewHolder chooses the binding from the item's concrete
 * model class. Binding sets the texts, loads a rounded cover through Glide and colors a type
 * label; for a track it also flips the card when the queue already contains that track.
 */
package com.renvoza.core.adapters.charts;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.b.a.ids.ColorResources;
import com.b.a.ids.DimenIds;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerAlbum;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerPlaylist;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.util.image.RoundedTransformBuilder;
import com.renvoza.core.viewholders.deezer.RecommendationViewHolder;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.List;

public class RecommendationAdapter extends ArrayAdapter<Data> {

    private List<Data> items = new ArrayList<Data>();
    /**
     * Handed to every bound holder through setSource.
     */
    private MusicSource dataSource;

    /**
     * This list and the three below are the adapter's own lists; the setters fill them and
     * rebuildItems reads all four each time.
     */
    private List<Track> tracks;
    private List<Album> albums;
    private List<Playlist> playlists;
    private List<Track> featuredTracks;

    public RecommendationAdapter(Context context, MusicSource dataSource, ArrayList<Data> objects) {
        super(context, LayoutIds.card_recommendation, objects);
        this.items = objects;

        this.dataSource = dataSource;

        tracks = new ArrayList<Track>();
        albums = new ArrayList<Album>();
        playlists = new ArrayList<Playlist>();
        featuredTracks = new ArrayList<Track>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // A holder is created only when a row is inflated. It also receives this adapter and stays
        // in the view tag for reuse.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.card_recommendation, parent, false);
            view.setTag(new RecommendationViewHolder(view, this));
        }

        bindViewHolder((RecommendationViewHolder) view.getTag(), position);

        return view;
    }

    /**
     * An item matching none of the three model classes skips the type-specific binding but still
     * gets its data and source set below.
     */
    private void bindViewHolder(RecommendationViewHolder holder, int position) {
        Data data = getItem(position);
        if (data instanceof DeezerTrack) {
            bindTrack((Track) data, holder);
        } else if (data instanceof DeezerAlbum) {
            bindAlbum((Album) data, holder);
        } else if (data instanceof DeezerPlaylist) {
            bindPlaylist((Playlist) data, holder);
        }

        // These run for every item after the type-specific binding, so the holder always refers to
        // the item now shown.
        holder.setData(data);
        holder.setSource(dataSource);
    }

    private void bindTrack(Track track, RecommendationViewHolder holder) {

        holder.title.setText(track.getTrackName());
        holder.artist.setText(track.getTrackArtist());

        Context context = getContext();
        // The rounded transform is rebuilt on every bind, using the corner radius from resources
        // and FIT_CENTER scaling.
        com.bumptech.glide.load.resource.bitmap.BitmapTransformation rounderTransform = new RoundedTransformBuilder().withContext(context).withCornerRadius(context.getResources().getDimensionPixelSize
                (DimenIds.row_deezer_recommendation_cover_radius)).withScaleType(ImageView.ScaleType.FIT_CENTER).build();
        // Glide is started with the application context, so the request is tied to the application
        // rather than to the adapter's context. The cover URL is requested for a square of
        // cover_medium by cover_medium pixels, and the placeholder shows until the image arrives.
        Glide.with(getContext().getApplicationContext())
                .load(CoverArtProvider.getInstance(getContext()).getCoverUrl
                        (track, getContext().getResources().getDimensionPixelSize
                                (DimenIds.cover_medium), getContext().getResources().getDimensionPixelSize(DimenIds.cover_medium)))
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{rounderTransform})
                .placeholder(DrawableIds.ic_cover_track_big)
                .into(holder.cover);

        holder.type.setText(getContext().getString(StringRes.card_recommendation_single));
        holder.type.setBackgroundColor(holder.type.getResources().getColor(ColorResources.reco_type_single));

        // The flipped state is recomputed from the queue on every bind, so a recycled card
        // reflects whether this track is in the queue now.
        holder.setFlipped(QueueManager.getInstance().containsTrack(track));
        // Set explicitly because album and playlist cards hide this button and holders are
        // recycled across item types.
        holder.overflowButton.setVisibility(View.VISIBLE);
    }

    private void bindAlbum(Album album, RecommendationViewHolder holder) {

        holder.title.setText(album.getAlbumName());
        holder.artist.setText(album.getAlbumArtist());

        Context context = getContext();
        com.bumptech.glide.load.resource.bitmap.BitmapTransformation rounderTransform = new RoundedTransformBuilder().withContext(context).withCornerRadius(context.getResources().getDimensionPixelSize
                (DimenIds.row_deezer_recommendation_cover_radius)).withScaleType(ImageView.ScaleType.FIT_CENTER).build();
        Glide.with(getContext().getApplicationContext())
                .load(CoverArtProvider.getInstance(getContext()).getCoverUrl
                        (album, getContext().getResources().getDimensionPixelSize
                                (DimenIds.cover_medium), getContext().getResources().getDimensionPixelSize(DimenIds.cover_medium)))
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{rounderTransform})
                .placeholder(DrawableIds.ic_cover_album_big)
                .into(holder.cover);

        holder.type.setText(getContext().getString(StringRes.card_recommendation_album));
        holder.type.setBackgroundColor(holder.type.getResources().getColor(ColorResources.reco_type_album));

        // INVISIBLE hides the button but keeps the space it takes in the layout.
        holder.overflowButton.setVisibility(View.INVISIBLE);
        // Reset so that a holder last used for a queued track does not stay flipped.
        holder.setFlipped(false);
    }

    private void bindPlaylist(Playlist playlist, RecommendationViewHolder holder) {

        holder.title.setText(playlist.getPlaylistName());
        // Cleared explicitly so a recycled holder does not keep showing the previous item's
        // artist.
        holder.artist.setText("");

        Context context = getContext();
        com.bumptech.glide.load.resource.bitmap.BitmapTransformation rounderTransform = new RoundedTransformBuilder().withContext(context).withCornerRadius(context.getResources().getDimensionPixelSize
                (DimenIds.row_deezer_recommendation_cover_radius)).withScaleType(ImageView.ScaleType.FIT_CENTER).build();
        Glide.with(getContext().getApplicationContext())
                .load(CoverArtProvider.getInstance(getContext()).getCoverUrl
                        (playlist, getContext().getResources().getDimensionPixelSize(DimenIds.cover_medium), getContext().getResources().getDimensionPixelSize(DimenIds
                                .cover_medium)))
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{rounderTransform})
                .placeholder(DrawableIds.ic_cover_playlist_big)
                .into(holder.cover);

        holder.type.setText(getContext().getString(StringRes.card_recommendation_playlist));
        holder.type.setBackgroundColor(holder.type.getResources().getColor(ColorResources.reco_type_playlist));

        holder.overflowButton.setVisibility(View.INVISIBLE);
        holder.setFlipped(false);
    }

    // Interleaves tracks, albums, playlists and featured tracks into the adapter.
    private void rebuildItems() {

        // Starts from an empty adapter, so the result depends only on the four lists and not on
        // what was shown before.
        clear();
        // The loop runs as many rounds as the longest list has elements, and shorter lists stop
        // contributing once they run out. Example: 3 tracks, 1 album, 0 playlists and 2 featured
        // tracks give maxSize 3 and the order t0, a0, f0, t1, f1, t2.
        int maxSize = Math.max(Math.max(Math.max(tracks.size(), albums.size()), playlists.size()), featuredTracks.size());
        for (int i = 0; i < maxSize; i++) {
            if (tracks.size() > i) {
                add(tracks.get(i));
            }
            if (albums.size() > i) {
                add(albums.get(i));
            }
            if (playlists.size() > i) {
                add(playlists.get(i));
            }
            if (featuredTracks.size() > i) {
                add(featuredTracks.get(i));
            }
        }

        // Signals the list once the whole interleaved set is in place.
        notifyDataSetChanged();
    }

    /**
     * Replaces the track list and rebuilds the whole adapter at once; a null argument throws
     * NullPointerException in either branch. Both branches copy the given elements, in order, into
     * the adapter's own list. Lists that have not been set yet are empty and add nothing to the
     * rebuild.
     */
    public void setTracks(List<Track> tracks) {
        this.tracks.clear();
        if (Build.VERSION.SDK_INT >= 11) {
            this.tracks.addAll(tracks);
        } else {
            for (Track track : tracks) {
                this.tracks.add(track);
            }
        }

        rebuildItems();
    }

    /**
     * Same replace-then-rebuild as setTracks, for albums; setting all four lists therefore causes
     * four full rebuilds.
     */
    public void setAlbums(List<Album> albums) {
        this.albums.clear();
        if (Build.VERSION.SDK_INT >= 11) {
            this.albums.addAll(albums);
        } else {
            for (Album album : albums) {
                this.albums.add(album);
            }
        }

        rebuildItems();
    }

    /**
     * Same replace-then-rebuild, for playlists; they take the third slot of each interleaving
     * round.
     */
    public void setPlaylists(List<Playlist> playlists) {
        this.playlists.clear();
        if (Build.VERSION.SDK_INT >= 11) {
            this.playlists.addAll(playlists);
        } else {
            for (Playlist playlist : playlists) {
                this.playlists.add(playlist);
            }
        }

        rebuildItems();
    }

    /**
     * Featured tracks take the fourth slot of each interleaving round, after the playlists.
     */
    public void setFeaturedTracks(List<Track> featuredTracks) {
        this.featuredTracks.clear();
        if (Build.VERSION.SDK_INT >= 11) {
            this.featuredTracks.addAll(featuredTracks);
        } else {
            for (Track featuredTrack : featuredTracks) {
                this.featuredTracks.add(featuredTrack);
            }
        }

        rebuildItems();
    }
}

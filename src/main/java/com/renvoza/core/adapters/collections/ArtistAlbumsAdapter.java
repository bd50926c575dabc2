/*
 * Builds one artist's flat list of album header rows, each followed by its numbered track rows.
 * items holds Album and TrackNumberItem objects in display order, while albumTracks maps each
 * album to the tracks already listed for it. addAlbumWithTracks appends an album with its first
 * tracks. onTracksLoaded later inserts further tracks for a matching album right after that
 * album's existing rows, numbering them on from where the album left off. getView picks the row
 * layout by item type, and getTracks flattens all listed tracks in display order.
 */
package com.renvoza.core.adapters.collections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.renvoza.core.deck.QueueManager;
import com.b.a.ids.ActionBarResources;
import com.b.a.ids.DimenIds;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.LayoutIds;
import com.renvoza.core.util.image.RoundedTransformBuilder;
import com.renvoza.core.viewholders.AlbumFromArtistLibraryViewHolder;
import com.renvoza.core.viewholders.TrackFromArtistLibraryViewHolder;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtistAlbumsAdapter extends BaseAdapter {

    /**
     * Used for dimension and tablet lookups and for the cover transformation.
     */
    protected Context context;
    protected int coverHeight;
    protected int coverWidth;

    protected final MusicSource libraryManager;

    /**
     * Mixed list in which Album items head each group and TrackNumberItem items follow. getView
     * throws for any other type.
     */
    protected List<Object> items;
    /**
     * Each album's tracks, in the same order as its rows in items. The list sizes tell
     * onTracksLoaded where new rows go and which number comes next.
     */
    protected Map<Album, List<Track>> albumTracks;

    public ArtistAlbumsAdapter(Context context, MusicSource libraryManager) {
        this.context = context;
        this.libraryManager = libraryManager;

        coverHeight = context.getResources().getDimensionPixelSize(DimenIds.row_album_simple_cover_height);
        coverWidth = context.getResources().getDimensionPixelSize(DimenIds.row_album_simple_cover_width);

        items = new ArrayList<Object>();
        albumTracks = new HashMap<Album, List<Track>>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they shift when onTracksLoaded inserts rows.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);

        // Two view types keep album and track rows apart when views are recycled, so each
        // convertView passed in carries the holder type its getter casts to.
        return item instanceof Album ? 0 : 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View row;
        Object item = items.get(i);

        if (item instanceof Album) {
            row = getAlbumView((Album) item, view, viewGroup);
        } else if (item instanceof TrackNumberItem) {
            row = getTrackView((TrackNumberItem) item, view, viewGroup);
        } else {
            throw new IllegalArgumentException("Not supported data. Found : " + item);
        }

        return row;
    }

    private View getAlbumView(Album album, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    LayoutIds.row_album_simple, viewGroup, false);

            setAlbumHolder(view);
        }

        AlbumFromArtistLibraryViewHolder viewHolder = (AlbumFromArtistLibraryViewHolder) view.getTag();

        viewHolder.title.setText(album.getAlbumName());
        viewHolder.album = album;
        
		// The rounded transformation is rebuilt on every bind.
		BitmapTransformation roundedTransform = new RoundedTransformBuilder()
			.withContext(context)
			.withCornerRadius(context.getResources().getDimensionPixelSize(DimenIds.row_album_simple_cover_radius))
			.withScaleType(ImageView.ScaleType.FIT_CENTER).build();

        Glide.with(view.getContext().getApplicationContext())
                .load(CoverArtProvider.getInstance(view.getContext()).getCoverUrl(album,
                        coverWidth, coverHeight))
			.bitmapTransform(new com.bumptech.glide.load.Transformation[]{roundedTransform})
                .placeholder(DrawableIds.ic_cover_album)
                .into(viewHolder.cover);

        return view;
    }

    private View getTrackView(TrackNumberItem trackNumberItem, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    LayoutIds.row_track_number, viewGroup, false);

            setTrackHolder(view);
        }

        TrackFromArtistLibraryViewHolder viewHolder = (TrackFromArtistLibraryViewHolder) view.getTag();

        viewHolder.numberText.setText(trackNumberItem.getNumberText());
        viewHolder.titleText.setText(trackNumberItem.getTrack().getTrackName());
        viewHolder.durationText.setText(trackNumberItem.getTrack().getTrackReadableDuration());
        viewHolder.track = trackNumberItem.getTrack();

        // A BPM of 0 hides the label. INVISIBLE rather than GONE keeps its space, so the row
        // layout does not shift.
        if (trackNumberItem.getTrack().getBPM() != 0) {
            viewHolder.bpmText.setText(trackNumberItem.getTrack().getBPM() + "");
            viewHolder.bpmText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bpmText.setVisibility(View.INVISIBLE);
        }

		// The flip state follows whether QueueManager currently holds this track, and it is
		// refreshed on every bind.
		viewHolder.setFlipped(QueueManager.getInstance().containsTrack(trackNumberItem.getTrack()));

        if (context.getResources().getBoolean(ActionBarResources.isTablet)) {
            // Identity comparison with the last item means only the final track of the whole list
            // gets a rounded bottom on tablets, not the last track of each album.
            if (trackNumberItem == items.get(getCount()-1)) {
				viewHolder.rowView.setBackgroundResource(DrawableIds.row_item_list_background_rounded_bottom);
            } else {
				viewHolder.rowView.setBackgroundResource(DrawableIds.library_item_selector);
            }
        }

        return view;
    }

    private void setTrackHolder(View row) {
        row.setTag(new TrackFromArtistLibraryViewHolder(row));
    }

    private void setAlbumHolder(View row) {
        row.setTag(new AlbumFromArtistLibraryViewHolder(row, libraryManager, this));
    }

    /**
     * Empties both structures together, so albumTracks never refers to albums that are no longer
     * in items.
     */
    public void clear() {
        albumTracks.clear();
        items.clear();
    }

    public void onTracksLoaded(PagedResult<Track> result) {
        // Results with code 42 are ignored. Any other code is matched against the albums by
        // request id.
        if (result.getResultCode() != 42) {
            List<Track> addedTracks;

            for (Album album : albumTracks.keySet()) {
                // The request id is compared with the album's data id. The first match handles the
                // result, and the break stops the search.
                if (result.getRequestId().equals(album.getDataId())) {
                    addedTracks = new ArrayList<Track>(result.getResultList());

                    List<Track> tracks = albumTracks.get(album);

                    // The result is taken to list the album's tracks from the start, so only the
                    // part beyond the tracks already held is new. For example, 3 held and 5
                    // returned gives subList(3, 5), which is two new tracks. Returning 3 or fewer
                    // adds nothing.
                    if (addedTracks.size() > tracks.size()) {
                        addedTracks = addedTracks.subList(tracks.size(), addedTracks.size());

                        // index starts at the album's own position plus its track count, which is
                        // its last track row, and is incremented before each insert. For example,
                        // an album at 0 with tracks at 1 to 3 gives index 3, so new tracks land at
                        // 4 and 5 and are numbered 4 and 5.
                        int index = items.indexOf(album) + tracks.size();

                        for (int i = 0; i < addedTracks.size(); i++) {
                            index++;
                            items.add(index, new TrackNumberItem(tracks.size() + i + 1, addedTracks.get(i)));
                        }

                        // Done after the loop so tracks.size() still holds the old count while
                        // numbers are computed.
                        tracks.addAll(addedTracks);
                    }

                    break;
                }
            }
        }
    }

    public void addAlbumWithTracks(AlbumWithTracks albumWithTracks) {
        Album album = albumWithTracks.getAlbum();
        // Copied so that later changes to the caller's list do not alter albumTracks.
        List<Track> tracks = new ArrayList<Track>(albumWithTracks.getTracks());
        albumTracks.put(album, tracks);

        items.add(album);
        for(int i = 0; i < tracks.size(); i++) {
            // Tracks are numbered from 1 in list order.
            items.add(new TrackNumberItem(i + 1, tracks.get(i)));
        }
    }

    /**
     * Returns a new list on each call, with tracks of all albums in display order.
     */
    public List<Track> getTracks() {
        List<Track> tracks = new ArrayList<Track>();

        for (Object item : items) {
            if (item instanceof TrackNumberItem) {
                tracks.add(((TrackNumberItem) item).getTrack());
            }
        }

        return tracks;
    }

    /**
     * Returns the live map, not a copy, so changes to it affect what onTracksLoaded sees.
     */
    public Map<Album, List<Track>> getAlbumTracks() {
        return albumTracks;
    }
}

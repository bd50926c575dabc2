package com.renvoza.core.adapters.collections;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.b.a.ids.ActionBarResources;
import com.b.a.ids.DimenIds;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.LayoutIds;
import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.renvoza.core.adapters.QuickScrollArrayAdapter;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.util.StringUtils;
import com.renvoza.core.util.image.RoundedTransformBuilder;
import com.renvoza.core.viewholders.TrackLibraryViewHolder;
import com.sdk.android.djit.datamodels.Track;

import java.util.List;

/**
 * Adapter of the library of tracks.
 */
public class TrackLibraryAdapter extends QuickScrollArrayAdapter<Track> {

    /**
     * Enable header
     */
    private boolean headerEnabled = false;

    /**
     * Constructor
     *
     * @param context initial context
     */
    public TrackLibraryAdapter(Context context) {
        super(context, LayoutIds.row_track_library);
        this.context = context;
        // fastScroll also gates cover loading and the queue flip state in bindView.
        this.fastScroll = true;
    }

    /**
     * Constructor
     *
     * @param context initial context
     * @param tracks  initial list of tracks
     */
    public TrackLibraryAdapter(Context context, List<Track> tracks) {
        super(context, LayoutIds.row_track_library, tracks);
        this.context = context;
        this.fastScroll = true;
    }


    /**
     * Get the view of the row in the adapter
     *
     * @param position    our position
     * @param convertView Old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(LayoutIds.row_track_library, parent, false);
            TrackLibraryViewHolder holder = new TrackLibraryViewHolder(convertView);
            convertView.setTag(holder);
        }

        bindView((TrackLibraryViewHolder) convertView.getTag(), position);

        return convertView;
    }

    /**
     * Bind a view
     *
     * @param holder   view holder
     * @param position position in the adapter
     */
    public void bindView(TrackLibraryViewHolder holder, int position) {
        Track track = getItem(position);

        holder.track = track;

        holder.artist.setText(track.getTrackArtist());
        holder.title.setText(track.getTrackName());
        holder.duration.setText(track.getTrackReadableDuration());

        // A BPM of 0 hides the label with INVISIBLE rather than GONE, so the row keeps its layout
        // space.
        if (track.getBPM() != 0) {
            holder.bpm.setText(track.getBPM() + "");
            holder.bpm.setVisibility(View.VISIBLE);
        } else {
            holder.bpm.setVisibility(View.INVISIBLE);
        }

        // Show cover if allowed, else show a default one
        if (fastScroll) {
            // A null cover URL is passed on as a null Uri instead of being parsed.
            String coverUrl = CoverArtProvider.getInstance(getContext())
                    .getCoverUrl(track, 0, 0);

            int radius = context.getResources().getDimensionPixelSize(DimenIds.row_track_library_cover_radius);
            com.bumptech.glide.load.resource.bitmap.BitmapTransformation transform = new RoundedTransformBuilder()
                    .withContext(context)
                    .withCornerRadius(radius)
                    .withScaleType(ImageView.ScaleType.FIT_CENTER)
                    .build();

            Glide.with(getContext().getApplicationContext())
                    .load(coverUrl != null ? Uri.parse(coverUrl) : null)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{transform})
                    .placeholder(DrawableIds.ic_cover_track)
                    .into(holder.cover);

            // The flip state follows queue membership. When covers are off, the row is always
            // unflipped.
            holder.setFlipped(QueueManager.getInstance().containsTrack(track));
        } else {
            holder.cover.setImageResource(DrawableIds.ic_cover_track);
            holder.setFlipped(false);
        }

        // On tablets the first row gets a rounded top only when no header is enabled, since the
        // header then sits above it. The last row gets a rounded bottom.
        if (context.getResources().getBoolean(ActionBarResources.isTablet)) {
            // Elements are rounded depending on their position
            if (position == 0 && position == getCount() - 1 && !headerEnabled) {
                holder.rowView.setBackgroundResource(DrawableIds.row_item_list_background_rounded_up_bottom);
            } else if (position == 0 && !headerEnabled) {
                holder.rowView.setBackgroundResource(DrawableIds.row_item_list_background_rounded_up);
            } else if (position == getCount() - 1) {
                holder.rowView.setBackgroundResource(DrawableIds.row_item_list_background_rounded_bottom);
            } else {
                holder.rowView.setBackgroundResource(DrawableIds.library_item_selector);
            }
        }
    }

    /**
     * Add items into the adapter
     *
     * @param tracks The items to add
     */
    public void addTracks(List<? extends Track> tracks) {
        // ArrayAdapter.addAll exists only from API 11, so older versions add the tracks one by
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            addAll(tracks);
        } else {
            for (Track track : tracks) {
                add(track);
            }
        }
    }

    /**
     * Return the information sets at the position
     *
     * @param position      position in the adapter that we get the information
     * @param sectionNumber
     * @return Section information
     */
    @Override
    public String getSectionTitle(int position, int sectionNumber) {
        Track track = getItem(position);
        // When scrollPosition is 0 the title is the BPM, e.g. " 128 ", or " # " if the BPM is 0.
        // Otherwise it is the track name's first letter, and the name must not be empty.
        return scrollPosition == 0 ?
                (track.getBPM() != 0 ? " " + track.getBPM() + " " : " # ") :
                " " + StringUtils.getSectionLetter(track.getTrackName().toUpperCase().substring(0, Math.min(1, track.getTrackName().length())), "#") + " ";
    }

    /**
     * Return the section id at the position
     *
     * @param position      position in the adapter that we get section information
     * @param sectionNumber that we get
     * @return the section id
     */
    @Override
    public int getSectionId(int position, int sectionNumber) {
        // Each position is its own section.
        return position;
    }

    /**
     * Boolean indicating is there is a header on the list.
     *
     * @param enabled
     */
    public void setHeaderEnabled(boolean enabled) {
        // Only affects the tablet background of the first row. Rows that were already bound keep
        // their old background until rebound.
        headerEnabled = enabled;
    }
}

/*
 * Mirrors the QueueManager queue as list rows and rebuilds its whole copy through refresh() when
 * tracks are added or moved. Each bind fills a CurrentListViewHolder with the track text, a
 * rounded cover loaded by Glide and an overlay for online tracks while offline. The row then shows
 * either the drag and delete controls or, in selection mode, counts from NearbyManager. The undo
 * methods supply the row shown after a swipe dismissal.
 */
package com.renvoza.core.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;
import com.b.a.ids.DimenIds;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.renvoza.core.deck.QueueListener;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.nearby.NearbyManager;
import com.renvoza.core.nearby.NearbyTrack;
import com.renvoza.core.receivers.NetworkReceiver;
import com.renvoza.core.util.image.RoundedTransformBuilder;
import com.renvoza.core.trackutil.TrackUtils;
import com.renvoza.core.viewholders.CurrentListViewHolder;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter;
import com.sdk.android.djit.datamodels.Track;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter of the current track list.
 * Each row shows a track with a drag and a delete button.
 */
public class CurrentListAdapter extends
        ArrayAdapter<Track>
        implements QueueListener,
        UndoAdapter {
    /**
     * Read only at bind time. The constructor sets it from NetworkReceiver, and setOffline does
     * not redraw, so rows change on their next bind.
     */
    protected boolean offline = false;

    /**
     * true to show the nearby likes of the tracks instead of the drag and delete buttons
     */
    protected boolean selectionMode = false;
    /**
     * Passed to getCoverUrl as the requested size; they stay 0 unless a subclass sets them.
     */
    protected int coverWidth;
    protected int coverHeight;
    protected Context context;

    /**
     * Initializes the Adapter.
     *
     * @param context The Context
     */
    public CurrentListAdapter(Context context) {
        super();
        this.context = context;

        context.getResources();
        // Loads the current queue right away, so the list is filled before any queue event
        // arrives.
        refresh();
        offline = NetworkReceiver.isOffline();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(LayoutIds.row_current_list, parent, false);
            attachHolder(convertView);
        }
        bindHolder((CurrentListViewHolder) convertView.getTag(), position);
        return convertView;
    }

    /**
     * Instantiates the ViewHolder
     */
    protected void attachHolder(View v) {
        v.setTag(new CurrentListViewHolder(v, this));
    }

    /**
     * Set the data values in the ViewHolder
     */
    protected void bindHolder(CurrentListViewHolder holder, int position) {
        Track track = getItem(position);
        holder.position = position;

        holder.title.setText(track.getTrackName());
        holder.artist.setText(track.getTrackArtist());
        holder.duration.setText(track.getTrackReadableDuration());
        holder.track = track;

        // The BPM text is set only when the track has a nonzero BPM, and cleared otherwise.
        if (track.getBPM() != 0) holder.bpm.setText("" + track.getBPM());
        else holder.bpm.setText("");
        // A new transformation is built on every bind, with the corner radius read from the
        // dimension resource.
        BitmapTransformation transform = new RoundedTransformBuilder()
                .withContext(context)
                .withCornerRadius(context.getResources()
                        .getDimensionPixelSize(DimenIds.row_current_list_cover_radius))
                .withScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();

        // The application context ties the load to the app rather than to a screen; the
        // placeholder shows until the cover arrives.
        Glide.with(context.getApplicationContext()).load(CoverArtProvider.getInstance(context).getCoverUrl(track, coverWidth, coverHeight))
                .transform(transform).placeholder(DrawableIds.ic_cover_track)
                .into(holder.cover);

        // Only online tracks are greyed out, and only while offline; local tracks stay enabled.
        if (offline && TrackUtils.isOnlineTrack(track)) {
            holder.disableView.setVisibility(View.VISIBLE);
        } else {
            holder.disableView.setVisibility(View.GONE);
        }

        // Both branches set every affected view, so a recycled row never keeps the other mode's
        // layout.
        if (selectionMode) {
            List<NearbyTrack> nearbyList = NearbyManager.getInstance(context).getTracks();
            // Nearby entries are matched by row index. When the nearby list is shorter, for
            // example row 3 with two entries, the count is left blank.
            if (nearbyList.size() > position) {
                holder.likesCount.setText(" " + nearbyList.get(position).getPosition());
            } else {
                holder.likesCount.setText("");
            }
            holder.likesContainer.setVisibility(View.VISIBLE);

            holder.dragButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.INVISIBLE);
            holder.bpm.setVisibility(View.INVISIBLE);
            holder.duration.setVisibility(View.INVISIBLE);
        } else {
            holder.likesContainer.setVisibility(View.GONE);

            holder.dragButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.bpm.setVisibility(View.VISIBLE);
            holder.duration.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTracksAdded(List<Track> tracks, int position) {
        refresh();
    }

    @Override
    public void onTrackAdded(Track track, int position, boolean automix) {
        refresh();
    }

    @Override
    public void onTrackRemoved(Track track, int position) {
    }

    @Override
    public void onTracksRemoved(List<Track> tracks, int srcPosition,
                                int number) {
    }

    @Override
    public void onTrackMoved(Track track, int oldPosition, int newPosition) {
        refresh();
    }

    /**
     * Ids come from the track's hashCode instead of its position, so with stable ids a track can
     * keep its id when refresh rebuilds or reorders the list.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onQueueCleared() {
    }

    /**
     * Replaces the content with a snapshot of QueueManager's tracks and notifies once at the end.
     */
    @SuppressLint("NewApi")
    public void refresh() {
        Collection<Track> tracks = QueueManager.getInstance().getTracks();

        clear();

        // On Honeycomb and later the tracks are added in one call; older versions add them one by
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            addAll(tracks);
        } else {
            Iterator<Track> itTracks = tracks.iterator();
            while (itTracks.hasNext()) {
                add(itTracks.next());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Inflates the row_undo layout. getUndoClickView returns the undo view inside it.
     */
    @Override
    public View getUndoView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return inflater.inflate(LayoutIds.row_undo, parent, false);
    }

    @Override
    public View getUndoClickView(View v) {
        return v.findViewById(ViewIds.row_undo_undo);
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean getOffline() {
        return offline;
    }

    /**
     * Does not notify; the new mode shows on the next bind.
     */
    public void setSelectionMode(boolean value) {
        selectionMode = value;
    }

}

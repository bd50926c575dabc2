package com.renvoza.core.adapters.collections;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.ids.ActionBarResources;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.LayoutIds;
import com.renvoza.core.adapters.QuickScrollArrayAdapter;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.util.StringUtils;
import com.renvoza.core.viewholders.TrackFromAlbumLibraryViewHolder;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the tracks of an album.
 */
public class AlbumTrackAdapter extends QuickScrollArrayAdapter<Track> {

    /**
     * Initial context
     *
     * @param context Should be already themed.
     */
    public AlbumTrackAdapter(Context context) {
        super(context, LayoutIds.row_track_number);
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
            // Inflates with the adapter's own context, which the constructor expects to be themed
            // already.
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(LayoutIds.row_track_number, parent, false);

            // Subclasses may override setupHolder, but the tag must stay a
            // TrackFromAlbumLibraryViewHolder because getView casts it.
            setupHolder(convertView);
        }

        bindView((TrackFromAlbumLibraryViewHolder) convertView.getTag(), position);

        return convertView;
    }

    /**
     * Setup the holder
     *
     * @param view in which we display the information of the item
     */
    protected void setupHolder(View view) {
        TrackFromAlbumLibraryViewHolder holder = new TrackFromAlbumLibraryViewHolder(view);
        view.setTag(holder);
    }

    /**
     * Bind a view
     * @param holder view holder
     * @param position position in the adapter
     */
    protected void bindView(TrackFromAlbumLibraryViewHolder holder, int position) {
        Track track = getItem(position);

        holder.track = track;
        holder.titleText.setText(track.getTrackName());
        // The number shown comes from the adapter position, counted from 1: position 0 shows "1".
        holder.numberText.setText(String.valueOf(position + 1));
        holder.durationText.setText(track.getTrackReadableDuration());
        holder.track = track;

        // A BPM of 0 hides the label with INVISIBLE rather than GONE, so the row keeps its layout
        // space.
        if (track.getBPM() != 0){
            holder.bpmText.setText(track.getBPM()+"");
            holder.bpmText.setVisibility(View.VISIBLE);
        }else{
            holder.bpmText.setVisibility(View.INVISIBLE);
        }

        // The flip state is recomputed from the queue on every bind, so a recycled row never keeps
        // another track's state.
        holder.setFlipped(QueueManager.getInstance().containsTrack(track));

        if (holder.rowView.getResources().getBoolean(ActionBarResources.isTablet)) {
            // On tablets only the last row gets a rounded bottom; no row gets a rounded top here.
            if (position == getCount() - 1) {
                holder.rowView.setBackgroundResource(DrawableIds.row_item_list_background_rounded_bottom);
            } else {
                holder.rowView.setBackgroundResource(DrawableIds.library_item_selector);
            }
        }
    }

    /**
     * Return the list of the tracks
     *
     * @return the list of the tracks
     */
    public List<Track> getTracks() {
        // Builds a new list in adapter order, so changes to it leave the adapter untouched.
        List<Track> tracks = new ArrayList<>(getCount());
        for (int i = 0; i < this.getCount(); i++) {
            tracks.add(getItem(i));
        }
        return tracks;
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
     * Return the section id at the position
     *
     * @param position      position in the adapter that we get section information
     * @param sectionNumber that we get
     * @return the section id
     */
    @Override
    public int getSectionId(int position, int sectionNumber) {
        return position;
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
        // When scrollPosition is 0 the title is the BPM, or " # " if the BPM is 0. Otherwise it is
        // the name's first letter, which needs a non-empty track name.
        return scrollPosition == 0 ?
                (track.getBPM() != 0 ? " " + track.getBPM() + " " : " # ") :
                " " + StringUtils.getSectionLetter(track.getTrackName().toUpperCase().substring(0, Math.min(1, track.getTrackName().length())), "#") + " ";
    }
}

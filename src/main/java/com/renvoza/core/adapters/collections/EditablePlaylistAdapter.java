/*
 * Holds a playlist's tracks for an editable list whose rows are EditableTrackRow holders that
 * receive this adapter. bindTrack shows the title, duration, an optional BPM and the row's 1-based
 * position, so the numbers follow the current order after items move. Item ids come from
 * Track.hashCode and are reported as stable, and getTracks copies the current order out into a new
 * list.
 */
package com.renvoza.core.adapters.collections;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvoza.core.deck.QueueManager;
import com.b.a.ids.LayoutIds;
import com.nhaarman.listviewanimations.ArrayAdapter;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * Playlist track list that can be edited. It only stores sourceId and exposes it through
 * getSourceId.
 */
public class EditablePlaylistAdapter extends ArrayAdapter<Track> {

    /**
     * Package-private playlist id, set only in the constructor here.
     */
    long playlistId;
    
    private int sourceId;

    public EditablePlaylistAdapter(long playlistId, int sourceId) {
        super();
        this.playlistId = playlistId;
        this.sourceId = sourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        if (convertView != null) {
            row = convertView;
        } else {
            row = LayoutInflater
                    .from(parent.getContext())
                    .inflate(LayoutIds.row_editable_playlist_track, parent, false);
            attachViewHolder(row);
        }

        bindTrack((EditableTrackRow) row.getTag(), position);

        return row;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the track's hashCode, so two tracks with equal hash codes would share an
        // id.
        return getItem(position).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Reads each item through getItem in order into a list presized to getCount().
     */
    public List<Track> getTracks() {
        List<Track> tracks = new ArrayList<Track>(getCount());

        for (int i = 0; i < getCount(); i++) {
            tracks.add(getItem(i));
        }

        return tracks;
    }

    @SuppressLint("NewApi")
    public void addTracks(List<? extends Track> tracks) {
        // addAll is used on API level 11 and above. Lower levels add tracks one at a time.
        if (Build.VERSION.SDK_INT >= 11) {
            addAll(tracks);
        } else {
            for (Track track : tracks) {
                add(track);
            }
        }
    }

    private void attachViewHolder(View row) {
        row.setTag(new EditableTrackRow(row, this));
    }

    private void bindTrack(EditableTrackRow row, int position) {
        Track track = getItem(position);

        row.track = track;
        row.titleView.setText(track.getTrackName());
        // The number shown is position + 1, not a number stored on the track.
        row.trackNumberView.setText(String.valueOf(position + 1));
        row.durationView.setText(track.getTrackReadableDuration());
        row.track = track;
        row.position = position;

        // A BPM of 0 hides the label. INVISIBLE keeps its space in the row.
        if (track.getBPM() != 0) {
            row.bpmView.setText(track.getBPM() + "");
            row.bpmView.setVisibility(View.VISIBLE);
        } else {
            row.bpmView.setVisibility(View.INVISIBLE);
        }

        // The flip state reflects QueueManager membership on every bind.
        row.applyFlipState(QueueManager.getInstance().containsTrack(track));
    }

    public int getSourceId() {
        return sourceId;
    }
}

/*
 * Binds a list of nearby playlists to rows, reusing recycled rows together with the view holder
 * stored in their tag, and fills each row with the playlist name, a DJ credit and a track count
 * that uses a singular or plural format.
 */
package com.renvoza.core.nearby.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.renvoza.core.models.nearby.NearbyPlaylist;
import com.renvoza.core.viewholders.nearby.NearbyPlaylistViewHolder;

import java.util.List;

public class NearbyPlaylistAdapter extends ArrayAdapter<NearbyPlaylist> {

    /**
     * Constructor
     */
    public NearbyPlaylistAdapter(Context context,
                                 List<NearbyPlaylist> objects) {
        // The row layout is also handed to ArrayAdapter, but getView inflates rows itself and
        // binds them through the view holder.
        super(context, LayoutIds.row_nearby_playlist, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.row_nearby_playlist, parent, false);
            // The holder is stored as the row's tag, so a recycled row reuses it instead of
            // creating a new one.
            convertView.setTag(new NearbyPlaylistViewHolder(convertView));
        }

        bindPlaylist((NearbyPlaylistViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void bindPlaylist(NearbyPlaylistViewHolder viewHolder,
                              int position) {
        NearbyPlaylist nearbyPlaylist = getItem(position);
        // The holder keeps the bound playlist, and each rebinding of the row replaces it.
        viewHolder.playlist = nearbyPlaylist;

        viewHolder.nameView.setText(nearbyPlaylist.getPlaylistName());
        viewHolder.djView.setText(getContext().getString(StringRes.nearby_by)
                + " " + nearbyPlaylist.getDjName());
        String nbTracks;
        // Counts above 1 use the plural format, while 0 and 1 use the singular one. For example, 3
        // formats number_of_tracks_other with 3, and 1 formats number_of_tracks_one with 1.
        if (nearbyPlaylist.getPlaylistNbTrack() > 1) {
            nbTracks = String.format(
                    getContext().getString(StringRes.number_of_tracks_other),
                    nearbyPlaylist.getPlaylistNbTrack());
        } else {
            nbTracks = String.format(
                    getContext().getString(StringRes.number_of_tracks_one),
                    nearbyPlaylist.getPlaylistNbTrack());
        }
        viewHolder.trackCountView.setText(nbTracks);
    }
}

/*
 * Binds nearby tracks to rows through a view holder kept in each row's tag, showing title, artist
 * and a number, and tints the like button according to whether the track counts as liked.
 */
package com.renvoza.core.nearby.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.b.a.ids.ColorResources;
import com.b.a.ids.LayoutIds;
import com.renvoza.core.nearby.NearbyManager;
import com.renvoza.core.nearby.NearbyTrack;
import com.renvoza.core.viewholders.nearby.NearbyTrackViewHolder;

import java.util.List;

public class NearbyTrackAdapter extends ArrayAdapter<NearbyTrack> {

    /**
     * Constructor
     */
    public NearbyTrackAdapter(Context context,
                              List<NearbyTrack> objects) {
        super(context, LayoutIds.row_nearby_track, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.row_nearby_track, parent, false);
            // Keeping the holder as the tag lets recycled rows be rebound instead of rebuilt.
            convertView.setTag(new NearbyTrackViewHolder(convertView));
        }

        bindTrack((NearbyTrackViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void bindTrack(NearbyTrackViewHolder viewHolder, int position) {
        NearbyTrack nearbyTrack = getItem(position);
        viewHolder.track = nearbyTrack;

        viewHolder.titleView.setText(nearbyTrack.getTrackName());
        viewHolder.artistView.setText(nearbyTrack.getTrackArtist());
        // Concatenating with an empty string passes a String, so setText treats the value as text
        // and never as a resource id.
        viewHolder.likesView.setText("" + nearbyTrack.getPosition());

        // Drops the tint left from this row's previous binding before a new one is applied.
        viewHolder.likeButton.clearColorFilter();
        // A track counts as liked when it is marked selected or its data id has an entry in the
        // manager's liked-track map. Either case gives the main nearby color; otherwise the button
        // gets the neutral color.
        if (nearbyTrack.isSelected() || NearbyManager.getInstance(getContext()).getLikedTracks().get(nearbyTrack.getDataId()) != null) {
            viewHolder.likeButton.setColorFilter(getContext().getResources()
                    .getColor(ColorResources.nearby_main_color));
        } else {
            viewHolder.likeButton.setColorFilter(getContext().getResources()
                    .getColor(ColorResources.nearby_track_like_neutral));
        }
    }

}

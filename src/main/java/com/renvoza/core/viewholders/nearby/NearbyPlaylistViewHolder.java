/*
 * Holds the views of one nearby playlist row and opens that playlist when its join button is
 * tapped. Whatever binds the row must assign playlist before any tap, since onClick reads its data
 * id.
 */
package com.renvoza.core.viewholders.nearby;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.b.a.ids.ViewIds;
import com.renvoza.core.activities.nearby.NearbyPlaylistActivity;
import com.renvoza.core.models.nearby.NearbyPlaylist;

public class NearbyPlaylistViewHolder implements View.OnClickListener {
    public TextView nameView;
    public TextView djView;
    public TextView trackCountView;

    public Button joinButton;

    public NearbyPlaylist playlist;

    public NearbyPlaylistViewHolder(View rootView) {
        // Save the different views
        nameView = (TextView) rootView.findViewById(ViewIds.row_nearby_playlist_name);
        djView = (TextView) rootView.findViewById(ViewIds.row_nearby_playlist_dj);
        trackCountView = (TextView) rootView.findViewById(ViewIds.row_nearby_playlist_nb_track);
        joinButton = (Button) rootView.findViewById(ViewIds.row_nearby_playlist_join);

        // Set the different listeners
        joinButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The id check lets more views share this listener later. The view's context is cast to
        // Activity, so the row must be inflated with an Activity context.
        if (id == ViewIds.row_nearby_playlist_join) {
            // Start the Nearby Playlist Activity
            NearbyPlaylistActivity.startForPlaylist((Activity) view.getContext(), playlist.getDataId());
        }
    }
}

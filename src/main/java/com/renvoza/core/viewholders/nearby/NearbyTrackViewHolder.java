/*
 * Holds the views of one nearby track row and toggles the user's like on it, using the track's
 * position field as its like count. A tap updates the count, the button tint and the shown number,
 * then passes the track to NearbyManager to store. The track field must be set before any tap.
 */
package com.renvoza.core.viewholders.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.ids.ColorResources;
import com.b.a.ids.ViewIds;
import com.renvoza.core.nearby.NearbyManager;
import com.renvoza.core.nearby.NearbyTrack;

public class NearbyTrackViewHolder implements View.OnClickListener {
    public TextView titleView;
    public TextView artistView;
    public TextView likesView;
    public ImageView likeButton;

    public NearbyTrack track;

    public NearbyTrackViewHolder(View rootView) {
        // Save the different views
        titleView = (TextView) rootView.findViewById(ViewIds.row_nearby_track_title);
        artistView = (TextView) rootView.findViewById(ViewIds.row_nearby_track_artist);
        likesView = (TextView) rootView.findViewById(ViewIds.row_nearby_track_nb_likes);
        likeButton = (ImageView) rootView.findViewById(ViewIds.row_nearby_track_like_button);

        // Set the different listeners
        likeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == ViewIds.row_nearby_track_like_button) {
            // A like is added only when the track is not selected and getLikedTracks has no entry
            // for its id; in every other case the tap removes one. For example, an unselected,
            // unlisted track at 3 goes to 4 with the main tint, and a second tap returns it to 3
            // with the neutral tint.
            if (!track.isSelected()
                    && NearbyManager.getInstance(view.getContext()).getLikedTracks().get(track.getDataId()) == null) {
                track.setSelected(true);
                track.setPosition(track.getPosition() + 1);

                likeButton.setColorFilter(
                        view.getContext().getResources().getColor(ColorResources.nearby_main_color));
            } else {
                track.setSelected(false);
                track.setPosition(track.getPosition() - 1);

                likeButton.setColorFilter(
                        view.getContext().getResources().getColor(ColorResources.nearby_track_like_neutral));
            }

            // Adding an empty string turns the count into text, because TextView.setText given a
            // bare int treats it as a string resource id.
            likesView.setText(track.getPosition() + "");

            // Update in DB
            NearbyManager.getInstance(view.getContext()).updateTrack(track);
        }
    }
}

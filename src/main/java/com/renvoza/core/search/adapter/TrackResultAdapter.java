/*
 * Renders track rows in the grouped search list: createItemView inflates a row with a
 * TrackLibraryViewHolder as its tag, and bindItemView fills title, duration, artist and cover on
 * every new or recycled row.
 */
package com.renvoza.core.search.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.renvoza.core.R;
import com.renvoza.core.viewholders.TrackLibraryViewHolder;
import com.sdk.android.djit.datamodels.Track;

class TrackResultAdapter extends ResultAdapter<Track> {

    public TrackResultAdapter(SparseArray<ResultGroup<Track>> results, Context context) {
        super(results, context);
    }

    @Override
    protected void bindItemView(int position, View itemView, Track track) {
        TrackLibraryViewHolder holder = (TrackLibraryViewHolder) itemView.getTag();

        // Unlike the album and artist adapters, binding never calls findGroup, so no source is set
        // on the holder.
        holder.title.setText(track.getTrackName());
        holder.duration.setText(track.getTrackReadableDuration());
        holder.artist.setText(track.getTrackArtist());
        holder.track = track;


        // Cover size comes from the measured view, 0 before layout; the track placeholder shows
        // until the load finishes.
        Glide.with(itemView.getContext()
                .getApplicationContext())
                .load(CoverArtProvider.getInstance(itemView.getContext()).getCoverUrl(track,
                        holder.cover.getMeasuredWidth(), holder.cover.getMeasuredHeight()))
                .placeholder(R.drawable.ic_cover_track)
                .into(holder.cover);

        // The rounded bottom goes only to the whole list's final row, position getCount()-1;
        // recycled rows are reset otherwise.
        if (position >= getCount() - 1) {
            holder.rowView
                    .setBackgroundResource(R.drawable.row_item_list_background_rounded_bottom);
        } else {
            holder.rowView
                    .setBackgroundResource(R.drawable.bg_row_multi_source_search_result);
        }
    }

    @Override
    protected View createItemView(int position, Track track, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemLayout = inflater.inflate(R.layout.row_track_library, parent, false);
        TrackLibraryViewHolder viewHolder = new TrackLibraryViewHolder(itemLayout);
        itemLayout.setTag(viewHolder);
        itemLayout.setBackgroundResource(R.drawable.bg_row_multi_source_search_result);

        return itemLayout;
    }

}

/*
 * Renders playlist rows in the grouped search list: createItemView inflates a row with a
 * PlaylistLibraryViewHolder as its tag, and bindItemView fills it with name, track count, source
 * info and cover for every new or recycled row.
 */
package com.renvoza.core.search.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.R;
import com.renvoza.core.viewholders.PlaylistLibraryViewHolder;
import com.sdk.android.djit.datamodels.Playlist;

class PlaylistResultAdapter extends ResultAdapter<Playlist> {

    public PlaylistResultAdapter(SparseArray<ResultGroup<Playlist>> results, Context context) {
        super(results, context);
    }

    @Override
    protected void bindItemView(int position, View itemView, Playlist playlist) {
        PlaylistLibraryViewHolder holder = (PlaylistLibraryViewHolder) itemView.getTag();

        Resources res = itemView.getResources();
        // The track count selects the plural form and fills it, so 1 and 12 yield different
        // strings in English.
        String nTracks = res.getQuantityString(R.plurals
                .row_playlist_library_number_of_tracks, playlist.getPlaylistNbTrack(),
                playlist.getPlaylistNbTrack());
        // The source is looked up from the playlist's own source id through SourceManager, not
        // through findGroup as the album and artist adapters do.
        holder.setPlaylistInfo(SourceManager.getInstance().getSource(playlist.getSourceId()));
        holder.playlist = playlist;
        holder.name.setText(playlist.getPlaylistName());
        holder.trackCount.setText(nTracks);

        // Glide gets the application context from the cover view; the measured size is 0 before
        // layout, and the playlist placeholder shows until the load ends.
        Glide.with(holder.cover.getContext()
                .getApplicationContext())
                .load(CoverArtProvider.getInstance(holder.cover.getContext()).getCoverUrl(playlist,
                        holder.cover.getMeasuredWidth(), holder.cover.getMeasuredHeight()))
                .placeholder(R.drawable.ic_cover_playlist)
                .into(holder.cover);

        // Only the list's final row, position getCount()-1, gets the rounded bottom; other rows
        // are reset because views are recycled.
        if (position >= getCount() - 1) {
            holder.row
                    .setBackgroundResource(R.drawable.row_item_list_background_rounded_bottom);
        } else {
            holder.row.setBackgroundResource(R.drawable.bg_row_multi_source_search_result);
        }
    }

    @Override
    protected View createItemView(int position, Playlist playlist, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemLayout = inflater.inflate(R.layout.row_playlist_library, parent, false);
        PlaylistLibraryViewHolder viewHolder = new PlaylistLibraryViewHolder(itemLayout);
        itemLayout.setTag(viewHolder);
        itemLayout.setBackgroundResource(R.drawable.bg_row_multi_source_search_result);
        return itemLayout;
    }
}

/*
 * Renders album rows in the grouped search list: createItemView inflates a row and stores an
 * AlbumLibraryViewHolder as its tag, and bindItemView, called by ResultAdapter.getView for every
 * new or recycled row, fills that holder from the album and from the group that owns it.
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
import com.renvoza.core.R;
import com.renvoza.core.viewholders.AlbumLibraryViewHolder;
import com.sdk.android.djit.datamodels.Album;

class AlbumResultAdapter extends ResultAdapter<Album> {

    public AlbumResultAdapter(SparseArray<ResultGroup<Album>> results, Context context) {
        super(results, context);
    }

    @Override
    protected void bindItemView(int position, View itemView, Album album) {
        AlbumLibraryViewHolder holder = (AlbumLibraryViewHolder) itemView.getTag();

        Resources res = itemView.getResources();
        // The track count both picks the plural form and is the format argument, so in English 1
        // gives the singular string and 12 the plural one.
        String nTracks = res.getQuantityString(R.plurals.row_album_library_number_of_tracks, album
                .getAlbumNbTrack(), album.getAlbumNbTrack());

        holder.album = album;
        // findGroup scans the groups for an equal album and throws IllegalArgumentException if
        // none holds it, so the album must come from the current groups.
        holder.setSource(findGroup(album).getSource());
        holder.artist.setText(album.getAlbumArtist());
        holder.title.setText(album.getAlbumName());
        holder.trackCount.setText(nTracks);

        // The requested cover size is the view's measured size, which is 0 before its first layout
        // pass; the placeholder shows until Glide delivers the image.
        Glide.with(itemView.getContext()
                .getApplicationContext())
                .load(CoverArtProvider.getInstance(itemView.getContext()).getCoverUrl(album,
                        holder.cover.getMeasuredWidth(), holder.cover.getMeasuredHeight()))
                .placeholder(R.drawable.ic_cover_album)
                .into(holder.cover);


        // Only the last row of the whole list gets the rounded bottom; with 7 rows that is
        // position 6. The other branch resets recycled rows that once were last.
        if (position >= getCount() - 1) {
            holder.container.setBackgroundResource(R.drawable.row_item_list_background_rounded_bottom);
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_row_multi_source_search_result);
        }
    }

    @Override
    protected View createItemView(int position, Album data, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemLayout = inflater.inflate(R.layout.row_album_library, parent, false);
        AlbumLibraryViewHolder viewHolder = new AlbumLibraryViewHolder(itemLayout);
        itemLayout.setTag(viewHolder);
        itemLayout.setBackgroundResource(R.drawable.bg_row_multi_source_search_result);

        return itemLayout;
    }
}

/*
 * Renders artist rows in the grouped search list: createItemView inflates a row with an
 * ArtistLibraryViewHolder as its tag, and bindItemView refills that holder, for new and recycled
 * rows alike, from the artist and its owning group.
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
import com.renvoza.core.viewholders.ArtistLibraryViewHolder;
import com.sdk.android.djit.datamodels.Artist;

class ArtistResultAdapter extends ResultAdapter<Artist> {
    public ArtistResultAdapter(SparseArray<ResultGroup<Artist>> results, Context context) {
        super(results, context);
    }

    @Override
    protected void bindItemView(int position, View itemView, Artist artist) {
        ArtistLibraryViewHolder holder = (ArtistLibraryViewHolder) itemView.getTag();

        holder.artist = artist;
        // findGroup throws IllegalArgumentException unless some current group's result list
        // contains an equal artist.
        holder.setSource(findGroup(artist).getSource());
        holder.name.setText(artist.getArtistName());

        // Cover size comes from the measured view and is 0 before layout; the artist placeholder
        // shows until loading finishes.
        Glide.with(itemView.getContext()
                .getApplicationContext())
                .load(CoverArtProvider.getInstance(itemView.getContext()).getCoverUrl(artist,
                        holder.cover.getMeasuredWidth(), holder.cover.getMeasuredHeight()))
                .placeholder(R.drawable.ic_cover_artist)
                .into(holder.cover);

        // The rounded bottom goes only to position getCount()-1, the end of the whole list, not
        // the end of each group; recycled rows are reset in the else branch.
        if (position >= getCount() - 1) {
            holder.container.setBackgroundResource(R.drawable.row_item_list_background_rounded_bottom);
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_row_multi_source_search_result);
        }
    }

    @Override
    protected View createItemView(int position, Artist data, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemLayout = inflater.inflate(R.layout.row_artist_library, parent, false);
        ArtistLibraryViewHolder viewHolder = new ArtistLibraryViewHolder(itemLayout);
        itemLayout.setTag(viewHolder);
        itemLayout.setBackgroundResource(R.drawable.bg_row_multi_source_search_result);

        return itemLayout;
    }

}

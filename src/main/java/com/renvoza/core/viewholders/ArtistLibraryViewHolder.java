/*
 * Binds one artist row in a library list. Tapping the row, or choosing the open entry in the
 * overflow popup, starts the artist screen with the artist and source fields. The overflow button
 * is wired only when setSource receives a source whose id is 0. artist and source must be set
 * before a tap.
 */
package com.renvoza.core.viewholders;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.ids.MenuIds;
import com.b.a.ids.ViewIds;
import com.renvoza.core.activities.ArtistActivity;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.datamodels.Artist;

public class ArtistLibraryViewHolder implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {
    /**
     * protected, so subclasses can start screens with the row's context.
     */
    protected final Context context;

    public Artist artist;

    public ImageView cover;
    public TextView name;
    public View container;
    public ImageButton overflowButton;

    private MusicSource source;

    public ArtistLibraryViewHolder(View view) {
        this.context = view.getContext();

        this.cover = (ImageView) view.findViewById(ViewIds.row_artist_library_cover);
        this.name = (TextView) view.findViewById(ViewIds.row_artist_library_name);
        this.container = view.findViewById(ViewIds.row_artist_library);
        // The root view's id must be row_artist_library, or onClick throws when it is tapped.
        view.setOnClickListener(this);
        this.overflowButton = (ImageButton) view
                .findViewById(ViewIds.row_artist_library_overflow_button);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.row_artist_library) {
            openArtist();
        } else if (id == ViewIds.row_artist_library_overflow_button) {
            showPopupMenu(view);
        } else {
            throw new IllegalArgumentException("Unsupported view clicked: " + view);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean result = false;
        // The open entry takes the same path as a tap on the row; other entries return false and
        // are not handled.
        if (item.getItemId() == ViewIds.popup_artist_library_open) {
            result = true;
            openArtist();
        }
        return result;
    }

    private void openArtist() {
        ArtistActivity.start(context, artist, source);
    }

    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.getMenuInflater().inflate(MenuIds.popup_artist_library, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    /**
     * Must run before a tap, since openArtist passes this source. A null source fails at getId.
     */
    public void setSource(MusicSource source) {
        this.source = source;
        // Only the source with id 0 gets the overflow menu
        if (this.source.getId() != 0) {
            // INVISIBLE keeps the button's layout space while hiding it.
            overflowButton.setVisibility(View.INVISIBLE);
        } else {
            // Without a call here the overflow button has no listener and ignores taps.
            overflowButton.setOnClickListener(this);
        }
    }
}

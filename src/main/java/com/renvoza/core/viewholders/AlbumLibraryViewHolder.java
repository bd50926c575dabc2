/*
 * Binds one album row in a library list. Tapping the row opens the album screen with the album and
 * source fields. The overflow button shows the album popup, but it is wired only when setSource is
 * given a source whose id is 0. album and source must both be set before a tap.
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
import com.renvoza.core.activities.AlbumActivity;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.datamodels.Album;

public class AlbumLibraryViewHolder implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {
    private final Context context;

    public Album album;

    public ImageView cover;
    public TextView title;
    public TextView artist;
    public TextView trackCount;
    public View container;
    public ImageButton overflowButton;

    private MusicSource source;

    public AlbumLibraryViewHolder(View view) {
        this.context = view.getContext();

        cover = (ImageView) view.findViewById(ViewIds.row_album_library_cover);
        title = (TextView) view.findViewById(ViewIds.row_album_library_title);
        artist = (TextView) view.findViewById(ViewIds.row_album_library_artist);
        trackCount = (TextView) view.findViewById(ViewIds.row_album_library_number_of_tracks);
        container = view.findViewById(ViewIds.row_album_library);
        // The listener sits on the root view, so onClick only accepts it if that root has the id
        // row_album_library; any other id throws.
        view.setOnClickListener(this);
        overflowButton = (ImageButton) view.findViewById(ViewIds.row_album_library_overflow_button);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.row_album_library) {
            openAlbum();
        } else if (id == ViewIds.row_album_library_overflow_button) {
            showPopupMenu(view);
        } else {
            throw new IllegalArgumentException("Unsupported view clicked: " + view);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean result = false;
        item.getItemId();
        return result;
    }

    private void openAlbum() {
        AlbumActivity.start(context, album, source);
    }

    /**
     * The popup uses the same album library menu resource as the artist album rows.
     */
    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.getMenuInflater().inflate(MenuIds.popup_album_library, popup.getMenu());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    /**
     * Must run before a tap, because openAlbum passes this source on. A null source fails at
     * getId.
     */
    public void setSource(MusicSource source) {
        this.source = source;
        // Only the source with id 0 gets the overflow menu
        if (this.source.getId() != 0) {
            // INVISIBLE hides the button but keeps its layout space, so rows from different
            // sources stay aligned.
            overflowButton.setVisibility(View.INVISIBLE);
        } else {
            // This is the only place the button gets a listener, so it does nothing until
            // setSource is given id 0.
            overflowButton.setOnClickListener(this);
        }
    }
}

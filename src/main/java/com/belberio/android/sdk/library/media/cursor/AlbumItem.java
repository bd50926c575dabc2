/*
 * Album entry from the local media store, filled from one cursor row and tagged with source id 0.
 * Its cover is a fixed album-art URI built from the id.
 */
package com.belberio.android.sdk.library.media.cursor;

import android.database.Cursor;

import com.belberio.android.sdk.mediasource.MediaItem;
import com.belberio.android.sdk.library.cache.StringUtils;
import com.sdk.android.djit.datamodels.Album;

public class AlbumItem extends MediaItem implements Album {

    protected String albumName;
    protected String coverUri;
    protected String albumArtist;

    public AlbumItem() {
        super();
        this.sourceId = 0;
    }

    @Override
    public void loadFromCursor(Cursor cursor, boolean isSharedStorage) {
        // Reads columns by position: 0 id, 1 album name, 2 album artist, 3 the inherited name.
        id = cursor.getLong(0);
        albumName = StringUtils.valueOrDefault(cursor.getString(1), "Unknown album");
        coverUri = isSharedStorage ? "content://media/external/audio/albumart/" + id : "content://media/internal/audio/albumart/" + id;
        albumArtist = cursor.getString(2);
        name = cursor.getString(3);
    }

    @Override
    public String getDataId() {
        return String.valueOf(id);
    }

    @Override
    public int getDataType() {
        // 102 here; the artist, playlist and track items return 101, 103 and 100.
        return 102;
    }

    /**
     *
     * @param width not used
     * @param height not used
     */
    @Override
    public String getCover(int width, int height) {
        return coverUri;
    }

    /* GETTERS */

    @Override
    public String getAlbumName() {
        return albumName;
    }

    @Override
    public String getAlbumArtist() {
        return albumArtist;
    }

    @Override
    public int getAlbumNbTrack() {
        // Track count comes from the inherited index field, which this class never sets.
        return index;
    }

}

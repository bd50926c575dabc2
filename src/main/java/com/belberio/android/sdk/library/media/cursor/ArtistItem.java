/*
 * Artist entry from the local media store, filled from a cursor row and tagged with source id 0.
 * Its cover is looked up on first request through the source registered under id 0, then cached on
 * the item.
 */
package com.belberio.android.sdk.library.media.cursor;

import android.database.Cursor;

import com.belberio.android.sdk.mediasource.MediaItem;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.library.cache.StringUtils;
import com.sdk.android.djit.datamodels.Artist;

public class ArtistItem extends MediaItem implements Artist {

    protected String artistName;
    protected String cachedCover;

    public ArtistItem() {
        super();
        cachedCover = null;
        this.sourceId = 0;
    }

    @Override
    public void loadFromCursor(Cursor cursor, boolean isSharedStorage) {
        // Columns by position: 0 id, 1 artist name, 2 inherited name; isSharedStorage is not used.
        id = cursor.getLong(0);
        artistName = StringUtils.valueOrDefault(cursor.getString(1), "Unknown artist");
        name = cursor.getString(2);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDataId() {
        return String.valueOf(id);
    }

    @Override
    public int getDataType() {
        return 101;
    }

    /**
     *
     * @param width Not used.
     * @param height Not used.
     */
    @Override
    public String getCover(int width, int height) {
        if (null == cachedCover) {
            // The source registered under id 0 must be a MediaStoreLibrary, or this cast throws
            // ClassCastException. If the lookup returns null, it runs again on the next call.
            MediaStoreLibrary provider = (MediaStoreLibrary) SourceManager.getInstance().getSource(0);
            cachedCover = provider.getArtistCover(id);
        }
        return cachedCover;
    }

    /* GETTERS */

    @Override
    public String getArtistName() {
        return artistName;
    }

    @Override
    public int getArtistNbTrack() {
        // Track count is the inherited index field, which this class never sets.
        return index;
    }

}

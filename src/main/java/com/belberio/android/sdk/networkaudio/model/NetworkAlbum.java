/*
 * Represents a shared album. Gson maps its id, name, artist name, track count and cover URL to and
 * from JSON, and loadFrom fills the same fields from a database cursor row, building the cover
 * link from the server base URL. The cursor supplies no track count, so it stays at its default
 * until setNbTrack is called. The external-content flag lives only in memory and never reaches the
 * JSON.
 */
package com.belberio.android.sdk.networkaudio.model;

import android.database.Cursor;

import com.belberio.android.sdk.networkaudio.query.MediaUtils;
import com.belberio.android.sdk.networkaudio.server.util.HttpUtils;
import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Album;

public class NetworkAlbum extends NetworkItem implements Album {

    @SerializedName("name") private String mName;
    @SerializedName("artistName") private String mArtistName;
    @SerializedName("nbTrack") private int mNbTrack;
    @SerializedName("cover") private String mCover;

    /**
     * Transient, so Gson skips it when serializing or parsing; only loadFrom sets it.
     */
    private transient boolean mIsExternalContent;

    public NetworkAlbum() {
    }

    public NetworkAlbum(long id, String name, String artistName, int nbTrack, String cover) {
        mId = id;
        mName = name;
        mArtistName = artistName;
        mNbTrack = nbTrack;
        mCover = cover;
    }

    @Override
    public String getAlbumName() {
        return mName;
    }

    @Override
    public String getAlbumArtist() {
        return mArtistName;
    }

    @Override
    public int getAlbumNbTrack() {
        return mNbTrack;
    }

    @Override
    public String getCover(int width, int height) {
        // Width and height are ignored, so every requested size gets the same stored URL.
        return mCover;
    }

    @Override
    public String getDataId() {
        return String.valueOf(mId);
    }

    @Override
    public int getDataType() {
        // Fixed type code that tells this model apart from the others, which return 500, 501, 503
        // and 510.
        return 502;
    }

    @Override
    public String toString() {
        return "id : " + mId + "\nname : " + mName;
    }

    @Override
    public void loadFrom(Cursor cursor, boolean isExternalContent, String baseURL) {
        // Columns are read by position (0 id, 1 name, 2 artist name, 3 sort key), so the cursor's
        // projection must list them in this order.
        mId = cursor.getLong(0);
        mName = MediaUtils.sortKeyOrDefault(cursor.getString(1), "Unknown album");
        mArtistName = cursor.getString(2);
        // This sort key, not the display name, is what before() compares.
        mComparable = cursor.getString(3);
        // mId must be assigned first because it goes into the cover URL, which targets the album
        // art route that LocalHttpServer registers.
        mCover = HttpUtils.fillIdPlaceholder(baseURL, "/musicnetwork/v1/album/{id}/art", mId);

        mIsExternalContent = isExternalContent;
    }

    @Override
    public void setNbTrack(int nbTrack) {
        mNbTrack = nbTrack;
    }

    public boolean isExternalContent() {
        return mIsExternalContent;
    }
}

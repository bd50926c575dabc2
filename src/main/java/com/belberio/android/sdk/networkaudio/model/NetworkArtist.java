/*
 * Represents a shared artist. Gson maps its id, name, track count and cover URL to and from JSON,
 * and loadFrom fills the same fields from a cursor row plus the server base URL. The cursor
 * supplies no track count, so it stays at its default until setNbTrack is called.
 */
package com.belberio.android.sdk.networkaudio.model;

import android.database.Cursor;

import com.belberio.android.sdk.networkaudio.query.MediaUtils;
import com.belberio.android.sdk.networkaudio.server.util.HttpUtils;
import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Artist;

public class NetworkArtist extends NetworkItem implements Artist {

    @SerializedName("name") private String mName;
    @SerializedName("nbTrack") private int mNbTrack;
    @SerializedName("cover") private String mCover;

    public NetworkArtist() {
    }

    public NetworkArtist(long id, String name, int nbTrack, String cover) {
        mId = id;
        mName = name;
        mNbTrack = nbTrack;
        mCover = cover;
    }

    @Override
    public String getArtistName() {
        return mName;
    }

    @Override
    public int getArtistNbTrack() {
        return mNbTrack;
    }

    @Override
    public String getCover(int width, int height) {
        // The size arguments are ignored, so every size returns the one stored URL.
        return mCover;
    }

    @Override
    public String getDataId() {
        return String.valueOf(mId);
    }

    @Override
    public int getDataType() {
        return 501;
    }

    @Override
    public String toString() {
        return "id : " + mId + "\nname : " + mName;
    }

    @Override
    public void loadFrom(Cursor cursor, boolean isExternalContent, String baseURL) {
        // Positional columns: 0 id, 1 name, 2 sort key, so the cursor must list them in this
        // order.
        mId = cursor.getLong(0);
        mName = MediaUtils.sortKeyOrDefault(cursor.getString(1), "Unknown artist");
        mComparable = cursor.getString(2);
        // Uses the id set above to point at the artist art route that LocalHttpServer registers.
        mCover = HttpUtils.fillIdPlaceholder(baseURL, "/musicnetwork/v1/artist/{id}/art", mId);
    }

    @Override
    public void setNbTrack(int nbTrack) {
        mNbTrack = nbTrack;
    }
}

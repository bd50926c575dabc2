/*
 * Represents a shared playlist. Gson maps its id, name, track count and cover URL to and from
 * JSON, and loadFrom fills them from a cursor row plus the server base URL. The cursor supplies no
 * track count, so it stays at its default until setNbTrack is called.
 */
package com.belberio.android.sdk.networkaudio.model;

import android.database.Cursor;

import com.belberio.android.sdk.networkaudio.query.MediaUtils;
import com.belberio.android.sdk.networkaudio.server.util.HttpUtils;
import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Playlist;

public class NetworkPlaylist extends NetworkItem implements Playlist {

    @SerializedName("name") private String mName;
    @SerializedName("nbTrack") private int mNbTrack;
    @SerializedName("cover") private String mCover;

    public NetworkPlaylist() {
    }

    public NetworkPlaylist(long id, String name, int nbTrack, String cover) {
        mId = id;
        mName = name;
        mNbTrack = nbTrack;
        mCover = cover;
    }

    @Override
    public String getPlaylistName() {
        return mName;
    }

    @Override
    public int getPlaylistNbTrack() {
        return mNbTrack;
    }

    @Override
    public String getCover(int width, int height) {
        // Same URL for any requested size.
        return mCover;
    }

    @Override
    public String getDataId() {
        return String.valueOf(mId);
    }

    @Override
    public int getDataType() {
        return 503;
    }

    @Override
    public String toString() {
        return "id : " + mId + "\nname : " + mName;
    }

    @Override
    public void loadFrom(Cursor cursor, boolean isExternalContent, String baseURL) {
        // Reads only column 0 (id) and column 1 (name).
        mId = cursor.getLong(0);
        mName = MediaUtils.sortKeyOrDefault(cursor.getString(1), "Unknown playlist");
        // Unlike albums and artists, which read a separate sort column, a playlist sorts by its
        // display name, taken after the fallback so it can still have a key when column 1 is
        // empty.
        mComparable = mName;
        // Uses the id set above to point at the playlist art route that LocalHttpServer registers.
        mCover = HttpUtils.fillIdPlaceholder(baseURL, "/musicnetwork/v1/playlist/{id}/art", mId);
    }

    @Override
    public void setNbTrack(int nbTrack) {
        mNbTrack = nbTrack;
    }
}

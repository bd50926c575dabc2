/*
 * Represents a shared track. Gson maps the JSON fields, and loadFrom fills a track from a cursor
 * row, deriving art and stream URLs from the server base URL and the track id. The local file
 * path, external-content flag and cached readable duration are transient and stay out of JSON. A
 * track counts as streamable only when its file extension is "mp3".
 */
package com.belberio.android.sdk.networkaudio.model;

import android.database.Cursor;

import com.belberio.android.sdk.networkaudio.query.MediaUtils;
import com.belberio.android.sdk.networkaudio.server.util.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.Tracks;

public class NetworkTrack extends NetworkItem implements Track {

    @SerializedName("name") private String mName;
    @SerializedName("artistName") private String mArtistName;
    @SerializedName("artistId") private long mArtistId;
    @SerializedName("albumName") private String mAlbumName;
    @SerializedName("albumId") private long mAlbumId;
    @SerializedName("cover") private String mCover;
    @SerializedName("duration") private long mDuration;
    @SerializedName("streamable") private boolean mStreamable;

    /**
     * Carries no annotation and is not transient, so Gson reads and writes it under the field name
     * mBPM.
     */
    private float mBPM;

    private static final Gson gson = new Gson();

    /**
     * Serialized, so clients receive the stream URL built in loadFrom, or the one given to
     * setDataUrl.
     */
    @SerializedName("dataUrl") private String mDataUrl;

    private transient String mReadableDuration;
    private transient boolean mIsExternalContent;
    /**
     * Path or URL of the track's file, taken from cursor column 2; being transient, it is never
     * sent to clients.
     */
    private transient String mUrl;

    @Override
    public String getTrackName() {
        return mName;
    }

    @Override
    public String getTrackArtist() {
        return mArtistName;
    }

    @Override
    public long getTrackDuration() {
        return mDuration;
    }

    @Override
    public String getTrackReadableDuration() {
        // Built on the first call and cached, so later calls reuse the same string.
        if (null == mReadableDuration) {
            mReadableDuration = Tracks.buildReadableDuration((int)mDuration);
        }

        return mReadableDuration;
    }

    @Override
    public float getBPM() {
        return mBPM;
    }

    @Override
    public void setBPM(float bpm) {
        mBPM = bpm;
    }

    @Override
    public String toJson() {
        return null;
    }

    @Override
    public void fromJson(String json) {

    }

    @Override
    public String getCover(int width, int height) {
        return mCover;
    }

    @Override
    public String getDataId() {
        return String.valueOf(mId);
    }

    @Override
    public int getDataType() {
        return 500;
    }

    @Override
    public String toString() {
        return "id : " + mId + "\nname : " + mName;
    }

    @Override
    public void loadFrom(Cursor cursor, boolean isExternalContent, String baseURL) {
        // Positional columns: 0 id, 1 name, 2 file location, 3 duration, 4 artist name, 5 artist
        // id, 6 album name, 7 album id, 8 sort key; the cursor must match this order.
        mId = cursor.getLong(0);
        mName = MediaUtils.sortKeyOrDefault(cursor.getString(1), "Unknown music");
        mUrl = cursor.getString(2);
        // Duration is read as an int and widened into the long field.
        mDuration = cursor.getInt(3);
        mArtistName = cursor.getString(4);
        mArtistId = cursor.getLong(5);
        mAlbumName = cursor.getString(6);
        mAlbumId = cursor.getLong(7);
        mCover = HttpUtils.fillIdPlaceholder(baseURL, "/musicnetwork/v1/track/{id}/art", mId);
        // Both URLs use the id set above and target the track art and stream routes that
        // LocalHttpServer registers.
        mDataUrl = HttpUtils.fillIdPlaceholder(baseURL, "/musicnetwork/v1/track/{id}/stream", mId);

        mIsExternalContent = isExternalContent;

        mComparable = cursor.getString(8);

        // only mp3 files are marked as streamable
        String extension = HttpUtils.getFileExtension(mUrl);
        // Checks for null before comparing, so a path with no extension leaves the flag unchanged;
        // the comparison with "mp3" is case-sensitive.
        if (extension != null && extension.equals("mp3")) {
            mStreamable = true;
        }

    }

    /**
     * Does nothing, because a track has no track count.
     */
    @Override
    public void setNbTrack(int nbTrack) {
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public long getArtistId() {
        return mArtistId;
    }

    public boolean isExternalContent() {
        return mIsExternalContent;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getDataUrl() {
        return mDataUrl;
    }

    /**
     * Replaces the stream URL that loadFrom derived.
     */
    public void setDataUrl(String value) {
        mDataUrl = value;
    }

    public boolean isStreamable() {
        return mStreamable;
    }

    @Override
    public String getTrackAlbum() {
        return mAlbumName;
    }
}

/*
 * Maps a track object from the Deezer API JSON onto the Track interface and converts it to and
 * from its own JSON form. Gson fills the annotated fields from the API response, parsing the
 * artist and album as nested DeezerArtist and DeezerAlbum objects that the name and cover getters
 * read through. toJson writes the whole object with one shared Gson instance, and fromJson reads
 * such a string back into this instance field by field. The cover URL and the readable duration
 * are computed on first request and then cached in fields.
 */
package com.belberio.android.sdk.deezersource.library.model.deezer;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.Tracks;

import java.util.List;

/**
 * Internal representation of a track kept from the deezer api.
 */
public class DeezerTrack extends DeezerItem implements Track
{
    public static final String DATA_ID = "DeezerTrack.DATA_ID";

    public static final String DATA_TYPE = "DeezerTrack.DATA_TYPE";
    public static final String DATA_SOURCE_ID = "DeezerTrack.DATA_SOURCE_ID";
    public static final String DATA_TITLE = "DeezerTrack.DATA_TITLE";
    public static final String DATA_PREVIEW_URL = "DeezerTrack.DATA_PREVIEW_URL";
    public static final String DATA_DURATION = "DeezerTrack.DATA_DURATION";
    public static final String DATA_COVER = "DeezerTrack.DATA_COVER";
    public static final String DATA_URI = "DeezerTrack.DATA_URI";

    /**
     * Gson instances are thread-safe, so one static instance serves every track for both toJson
     * and fromJson.
     */
    private static final Gson gson = new Gson();

    @SerializedName(value = "id")
    private String mId;

    @SerializedName(value = "title")
    private String mName;

    @SerializedName(value = "available_countries")
    private List<String> mAvailableCountries;

    @SerializedName(value = "artist")
    private DeezerArtist mArtist;

    @SerializedName(value = "album")
    private DeezerAlbum mAlbum;

    /**
     * Holds whole seconds as text; a null or non-numeric value makes both duration getters throw
     * NumberFormatException.
     */
    @SerializedName(value = "duration")
    private String mDuration;

    /**
     * transient keeps this cached text out of toJson output and Gson parsing, so it is rebuilt on
     * demand after a round trip.
     */
    private transient String mReadableDuration;

    @SerializedName(value = "preview")
    private String mPreviewUrl;

    /**
     * mBPM and mCover carry no annotation, so Gson uses the field names themselves as their JSON
     * keys in toJson and fromJson.
     */
    private float mBPM;

    private String mCover;

    public String getId()
    {
        return mId;
    }

    @Override
    public String getTrackName()
    {
        return mName;
    }

    @Override
    public String getTrackArtist()
    {
        return mArtist != null ? mArtist.getArtistName() : null;
    }

    @Override
    public String getTrackAlbum()
    {
        return mAlbum != null ? mAlbum.getAlbumName() : null;
    }

    @Override
    public long getTrackDuration()
    {
        // convert parsed string into milliseconds
        return Long.parseLong(mDuration) * 1000;
    }

    @Override
    public String getTrackReadableDuration()
    {
        if (mReadableDuration == null)
        {
            // Computed once from the seconds string, with 245 becoming 245000 milliseconds, and
            // reused until fromJson clears it.
            mReadableDuration = Tracks.buildReadableDuration(Integer.parseInt(mDuration) * 1000);
        }
        return mReadableDuration;
    }

    @Override
    public float getBPM()
    {
        return mBPM;
    }

    @Override
    public void setBPM(float bpm)
    {
        mBPM = bpm;
    }

    @Override
    public String toJson()
    {
        // Writes every non-transient field, including the nested artist and album objects, mBPM
        // and mCover.
        return gson.toJson(this);
    }

    @Override
    public void fromJson(String json)
    {
        // Parses into a temporary instance and copies each field, because an object cannot replace
        // itself. The cached readable duration is cleared.
        DeezerTrack track = gson.fromJson(json, DeezerTrack.class);
        // Values are copied through the temporary track's getters, so mCover comes from
        // getCover(0, 0). When the JSON had no cover key, that call falls back to the album's
        // unsized cover.
        mId = track.getDataId();
        mName = track.getTrackName();
        mAvailableCountries = track.getAvailableCountries();
        mArtist = track.getArtist();
        mAlbum = track.getAlbum();
        mDuration = track.getDuration();
        mReadableDuration = null;
        mPreviewUrl = track.getPreviewUrl();
        mCover = track.getCover(0, 0);
        mBPM = track.getBPM();
        // mSourceId is not declared in this class, so it comes from the DeezerItem hierarchy.
        mSourceId = track.getSourceId();
    }

    @Override
    public String getCover(int width, int height)
    {
        // The first call fills the cache from the album at the requested size, and later calls
        // return that URL for any size; a first call at 400 by 400 fixes ?size=200.
        if (mCover == null && mAlbum != null)
        {
            mCover = mAlbum.getCover(width, height);
        }
        return mCover;
    }

    @Override
    public String getDataId()
    {
        return mId;
    }

    @Override
    public int getDataType()
    {
        return 200;
    }

    public String getPreviewUrl()
    {
        return mPreviewUrl;
    }

    public String getPreviewHost()
    {
        // Keeps everything before the last slash, so a/b/c.mp3 gives a/b.
        return mPreviewUrl != null && !mPreviewUrl.isEmpty() ? mPreviewUrl.substring(0, mPreviewUrl.lastIndexOf("/")) : null;
    }

    public String getPreviewFileName()
    {
        // The +1 drops the slash itself, so a/b/c.mp3 gives c.mp3; with no slash, lastIndexOf
        // returns -1 and the whole string is returned.
        return mPreviewUrl != null && !mPreviewUrl.isEmpty() ? mPreviewUrl.substring(mPreviewUrl.lastIndexOf("/") + 1) : null;
    }

    /**
     * These plain accessors are what fromJson uses to copy fields out of its parsed temporary
     * track.
     */
    public List<String> getAvailableCountries() {
        return mAvailableCountries;
    }

    public void setAvailableCountries(List<String> availableCountries) {
        mAvailableCountries = availableCountries;
    }

    public DeezerArtist getArtist() {
        return mArtist;
    }

    public void setArtist(DeezerArtist artist) {
        mArtist = artist;
    }

    public DeezerAlbum getAlbum() {
        return mAlbum;
    }

    public void setAlbum(DeezerAlbum album) {
        mAlbum = album;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

}

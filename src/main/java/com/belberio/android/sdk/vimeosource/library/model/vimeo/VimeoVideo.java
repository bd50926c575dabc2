/*
 * Gson model of a video, adapted to the Track interface, which the host can store and restore as
 * JSON through toJson and fromJson. The name, uri, duration and cover come from the API fields,
 * while artist and album are always null. The source id and BPM are plain fields set by callers
 * that travel with the JSON. The readable duration is transient and built lazily from the
 * duration.
 */
package com.belberio.android.sdk.vimeosource.library.model.vimeo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.Tracks;

/**
 * A video that has been uploaded to Vimeo.
 */
public class VimeoVideo implements Track {

    /**
     * One parser shared by toJson and fromJson.
     */
    private static final Gson gson = new Gson();

    @SerializedName("uri")
    private String mUri;

    @SerializedName("name")
    private String mName;

    @SerializedName("privacy")
    private VimeoVideoPrivacy mPrivacy;

    @SerializedName("pictures")
    private VimeoPictures mPictures;

    @SerializedName("duration")
    private int mDuration;


    /**
     * Transient, so Gson skips it; it is filled on the first call to getTrackReadableDuration.
     */
    private transient String mReadableDuration;

    /**
     * Not annotated, so Gson writes it under its field name; only setSourceId and fromJson change
     * it.
     */
    private int mSourceId;

    private float mBPM;


    /**
     * Parses into a temporary instance, then copies uri, name, privacy, pictures, duration,
     * source id and BPM into this one.
     */
    @Override
    public void fromJson(String jsonVideo) {
        // Gson builds a new object here, so its fields are then copied onto this instance.
        VimeoVideo video = gson.fromJson(jsonVideo, VimeoVideo.class);
        mUri = video.getDataId();
        mName = video.getTrackName();
        mPrivacy = video.getPrivacy();
        mPictures = video.getPictures();
        mDuration = video.getDuration();
        mSourceId = video.getSourceId();
        mBPM = video.getBPM();
    }

    /**
     * Keeps the last slash-separated piece of the uri, so /videos/76979871 gives 76979871. Returns
     * null when the uri is null or has no slash.
     */
    public String getVideoId() {
        String videoId = null;
        if (mUri != null) {
            String[] splitUri = mUri.split("/");
            if (splitUri.length >= 2) {
                videoId = splitUri[splitUri.length - 1];
            }
        }
        return videoId;
    }

    public VimeoVideoPrivacy getPrivacy() {
        return mPrivacy;
    }

    @Override
    public String getTrackName() {
        return mName;
    }

    @Override
    public String getTrackArtist() {
        return null;
    }

    @Override
    public String getTrackAlbum() {
        return null;
    }

    @Override
    public long getTrackDuration() {
        // Duration is stored in seconds, returned in millis.
        return mDuration * 1000;
    }

    @Override
    public String getTrackReadableDuration() {
        if (mReadableDuration == null) {
            // Built once from milliseconds and cached; a later setDuration does not rebuild it.
            mReadableDuration = Tracks.buildReadableDuration(mDuration * 1000);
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
        return gson.toJson(this);
    }

    @Override
    public String getDataId() {
        return mUri;
    }

    @Override
    public int getSourceId() {
        return mSourceId;
    }

    @Override
    public void setSourceId(int id) {
        mSourceId = id;
    }

    /**
     * Fixed type code; VimeoChannel uses 1001 and VimeoUser 1002.
     */
    @Override
    public int getDataType() {
        return 1000;
    }

    @Override
    public String getCover(int width, int height) {
        return mPictures != null ? mPictures.getCover(width, height) : null;
    }

    public void setPrivacy(final VimeoVideoPrivacy videoPrivacy) {
        mPrivacy = videoPrivacy;
    }

    public VimeoPictures getPictures() {
        return mPictures;
    }

    public void setPictures(final VimeoPictures pictures) {
        mPictures = pictures;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(final int duration) {
        mDuration = duration;
    }
}

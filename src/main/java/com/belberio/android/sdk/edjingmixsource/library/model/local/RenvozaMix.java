/*
 * Holds one recorded mix as a Track: its file URI, format, duration, cover, BPM, played tracks,
 * and the server id and URLs it gets after upload. The mix is stored locally as its Gson JSON, and
 * fromJson copies a parsed copy field by field into this instance so the object keeps its
 * identity. Builder fills the recording fields, and updateWithRenvozaMixDist or removeServerInfo
 * set or clear the server fields.
 */
package com.belberio.android.sdk.edjingmixsource.library.model.local;

import android.net.Uri;

import com.belberio.android.sdk.edjingmixsource.library.model.dist.Music;
import com.belberio.android.sdk.edjingmixsource.library.model.dist.RenvozaMixDist;
import com.google.gson.Gson;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.Tracks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A mix recorded on the device (track type 700): its audio file, the tracks played in it and, once
 * uploaded, where the server keeps and shares it.
 */
public class RenvozaMix implements Track {

    public enum AUDIO_FORMAT {
        WAV, MP3
    }

    /** Row id in the local database; null until stored. */
    public Long _id;
    /**
     * Defaults to WAV when neither the builder nor the JSON gives a format.
     */
    public AUDIO_FORMAT mAudioFormat = AUDIO_FORMAT.WAV;

    private String mDataUri;
    private String mCoverUri;
    private long mDuration;
    private List<Music> mListMusics = new ArrayList<Music>();
    private String mServerMixId;
    private String mServerMixUrl;
    private String mServerShareUrl;
    private float mBpm;
    /**
     * transient, so Gson leaves it out of toJson and fromJson does not restore it; the source id
     * must be set again after loading.
     */
    private transient int mSourceId;

    public String getDataUri() {
        return mDataUri;
    }

    public void setDataUri(String dataUri) {
        mDataUri = dataUri;
    }

    public AUDIO_FORMAT getAudioFormat() {
        return mAudioFormat;
    }

    public void setAudioFormat(AUDIO_FORMAT audioFormat) {
        mAudioFormat = audioFormat;
    }

    public long getDuration() {
        return mDuration;
    }

    public List<Music> getListMusics() {
        // The live list; changes the caller makes change the mix.
        return mListMusics;
    }

    public String getServerMixId() {
        return mServerMixId;
    }

    public void setServerMixId(String serverMixId) {
        mServerMixId = serverMixId;
    }

    public String getServerMixUrl() {
        return mServerMixUrl;
    }

    public String getServerShareUrl() {
        return mServerShareUrl;
    }

    public void setServerShareUrl(String serverShareUrl) {
        mServerShareUrl = serverShareUrl;
    }

    public void removeServerInfo() {
        mServerMixId = null;
        mServerMixUrl = null;
        mServerShareUrl = null;
    }

    /**
     * All three server fields are overwritten, with null too when the server reply lacks them.
     */
    public void updateWithRenvozaMixDist(RenvozaMixDist dist) {
        mServerMixId = dist.getMixId();
        mServerMixUrl = dist.getMixUrl();
        mServerShareUrl = dist.getShareUrl();
    }

    /** The mix is named after its file, without the extension. */
    @Override
    public String getTrackName() {
        if (mDataUri == null) {
            return null;
        }
        String name = new File(Uri.parse(mDataUri).getPath()).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that only start with a dot, like ".mix", whole.
        return dot > 0 ? name.substring(0, dot) : name;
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
        return mDuration;
    }

    @Override
    public String getTrackReadableDuration() {
        // The long duration is cast to int before formatting.
        return Tracks.buildReadableDuration((int) mDuration);
    }

    @Override
    public float getBPM() {
        return mBpm;
    }

    @Override
    public void setBPM(float bpm) {
        mBpm = bpm;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public void fromJson(String json) {
        // Gson builds a separate instance; copying from it keeps this object while replacing every
        // persisted field.
        RenvozaMix other = new Gson().fromJson(json, RenvozaMix.class);
        _id = other._id;
        mAudioFormat = other.mAudioFormat;
        mDataUri = other.mDataUri;
        mCoverUri = other.mCoverUri;
        mDuration = other.mDuration;
        mListMusics = other.mListMusics;
        mServerMixId = other.mServerMixId;
        mServerMixUrl = other.mServerMixUrl;
        mServerShareUrl = other.mServerShareUrl;
        mBpm = other.mBpm;
    }

    @Override
    public String getDataId() {
        // String.valueOf takes the Object overload here, so a mix not yet stored has the id
        // "null".
        return String.valueOf(_id);
    }

    @Override
    public int getDataType() {
        return 700;
    }

    @Override
    public String getCover(int width, int height) {
        // Sizes are ignored; one cover URI is used for every size.
        return mCoverUri;
    }

    @Override
    public int getSourceId() {
        return mSourceId;
    }

    @Override
    public void setSourceId(int sourceId) {
        mSourceId = sourceId;
    }

    public static class Builder {

        /**
         * build returns this same instance each time, so setters called after build still change
         * the built mix.
         */
        private final RenvozaMix mix = new RenvozaMix();

        public Builder setAudioFormat(AUDIO_FORMAT audioFormat) {
            mix.mAudioFormat = audioFormat;
            return this;
        }

        public Builder setDataUri(String dataUri) {
            mix.mDataUri = dataUri;
            return this;
        }

        public Builder setDuration(long duration) {
            mix.mDuration = duration;
            return this;
        }

        public Builder setListMusics(List<Music> musics) {
            mix.mListMusics = musics;
            return this;
        }

        public RenvozaMix build() {
            return mix;
        }
    }
}

/*
 * Gson model of a channel, adapted to the Playlist interface. The name becomes the playlist name,
 * the data id is the last segment of the uri, and the cover comes from VimeoPictures. The track
 * count and source id are fixed at zero, and setSourceId discards its value.
 */
package com.belberio.android.sdk.vimeosource.library.model.vimeo;

import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Playlist;

/**
 * Channels are collections of videos curated by users at Vimeo.
 */
public class VimeoChannel implements Playlist {

    @SerializedName("uri")
    private String mUri;

    @SerializedName("name")
    private String mName;

    @SerializedName("pictures")
    private VimeoPictures mPictures;


    @Override
    public String getPlaylistName() {
        return mName;
    }

    @Override
    public int getPlaylistNbTrack() {
        return 0;
    }

    @Override
    public String getDataId() {
        return getChannelId();
    }

    @Override
    public int getSourceId() {
        return 0;
    }

    @Override
    public void setSourceId(int id) {
        // set nothing
    }

    /**
     * Fixed type code, distinct from 1000 for VimeoVideo and 1002 for VimeoUser.
     */
    @Override
    public int getDataType() {
        return 1001;
    }

    public String getUri() {
        return mUri;
    }

    public void setUri(final String uri) {
        mUri = uri;
    }

    /**
     * Splits the uri on slashes and keeps the last piece, so /channels/123 gives 123. Returns null
     * when the uri is null or has no slash.
     */
    public String getChannelId() {
        String channelId = null;
        if (mUri != null) {
            String[] splitUri = mUri.split("/");
            if (splitUri.length >= 2) {
                channelId = splitUri[splitUri.length - 1];
            }
        }
        return channelId;
    }

    @Override
    public String getCover(int width, int height) {
        return mPictures != null ? mPictures.getCover(width, height) : null;
    }
}

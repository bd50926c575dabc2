/*
 * Gson fills a user from the API's JSON. The username serves as the name and the avatar as the
 * cover for any requested size. A provider id is set afterwards through setSourceId.
 */
package com.belberio.android.sdk.soundcloudsource.library.model.soundcloud;

import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.User;

/**
 * A SoundCloud user as the API returns it.
 */
public class SoundcloudUser implements User {

    @SerializedName("id")
    private String id;

    @SerializedName("username")
    private String username;

    @SerializedName("avatar_url")
    private String avatarUrl;

    private int sourceId;

    @Override
    public String getName() {
        // SoundcloudTrack.getTrackArtist returns this value for the track's user.
        return username;
    }

    @Override
    public String getDataId() {
        return id;
    }

    @Override
    public int getDataType() {
        return 400;
    }

    @Override
    public String getCover(int width, int height) {
        return avatarUrl;
    }

    @Override
    public int getSourceId() {
        return sourceId;
    }

    @Override
    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
}

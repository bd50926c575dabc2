package com.belberio.android.sdk.musicbrainz.model;

import com.google.gson.annotations.SerializedName;

/**
 * Every MusicBrainz entity carries its MBID.
 */
public class MusicBrainzEntity {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}

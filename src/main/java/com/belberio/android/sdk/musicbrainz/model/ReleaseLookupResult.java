/*
 * MusicBrainz entity that also carries the releases Gson reads from its "releases" key;
 * RecordingSearchResult holds one per recording.
 */
package com.belberio.android.sdk.musicbrainz.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReleaseLookupResult extends MusicBrainzEntity {

    @SerializedName("releases")
    private List<MusicBrainzRelease> releases;

    public List<MusicBrainzRelease> getReleases() {
        return releases;
    }
}

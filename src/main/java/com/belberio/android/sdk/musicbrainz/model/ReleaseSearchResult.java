/*
 * Same shape as ReleaseLookupResult, an entity plus its "releases" list; ReleaseGroupSearchResult
 * holds one per release group.
 */
package com.belberio.android.sdk.musicbrainz.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReleaseSearchResult extends MusicBrainzEntity {

    @SerializedName("releases")
    private List<MusicBrainzRelease> releases;

    public List<MusicBrainzRelease> getReleases() {
        return releases;
    }
}

/*
 * Search result listing release groups from the "release-groups" key, each read as a
 * ReleaseSearchResult that carries that group's own releases list.
 */
package com.belberio.android.sdk.musicbrainz.model.search;

import com.belberio.android.sdk.musicbrainz.model.ReleaseSearchResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReleaseGroupSearchResult extends MusicBrainzSearchResult {

    @SerializedName("release-groups")
    private List<ReleaseSearchResult> releaseGroups;

    public List<ReleaseSearchResult> getReleaseGroups() {
        return releaseGroups;
    }

}

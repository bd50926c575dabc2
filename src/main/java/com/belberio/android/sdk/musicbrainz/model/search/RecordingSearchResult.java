/*
 * Search result listing recordings from the "recordings" key, each read as a ReleaseLookupResult,
 * so each recording's releases can be reached too.
 */
package com.belberio.android.sdk.musicbrainz.model.search;

import com.belberio.android.sdk.musicbrainz.model.ReleaseLookupResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordingSearchResult extends MusicBrainzSearchResult {
    @SerializedName("recordings")
    private List<ReleaseLookupResult> recordings;

    public List<ReleaseLookupResult> getRecordings() {
        return recordings;
    }
}

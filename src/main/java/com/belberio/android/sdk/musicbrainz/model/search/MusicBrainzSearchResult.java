package com.belberio.android.sdk.musicbrainz.model.search;

/**
 * Parent class for any MusicBrainz search result models - {ReleaseGroup, Recording}SearchResult
 */

public class MusicBrainzSearchResult {
}

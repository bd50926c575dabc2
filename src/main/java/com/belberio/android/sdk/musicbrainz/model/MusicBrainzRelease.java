/*
 * Release entity with no fields of its own; CoverArtResolver passes its id to the cover-art API.
 */
package com.belberio.android.sdk.musicbrainz.model;

public class MusicBrainzRelease extends MusicBrainzEntity {
}

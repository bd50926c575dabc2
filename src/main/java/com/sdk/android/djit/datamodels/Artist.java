/*
 * Artist item: its name and its track count.
 */
package com.sdk.android.djit.datamodels;

public interface Artist extends Data {

    String getArtistName();

    int getArtistNbTrack();
}

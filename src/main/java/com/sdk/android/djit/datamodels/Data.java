package com.sdk.android.djit.datamodels;

/**
 * An item of a music source: track, album, artist, playlist, genre, radio or user.
 */
public interface Data {

    String getDataId();

    /**
     * The kind of item within its source (100 MediaStore, 200-210 Deezer, 400 SoundCloud, ...).
     */
    int getDataType();

    String getCover(int width, int height);

    int getSourceId();

    void setSourceId(int sourceId);
}

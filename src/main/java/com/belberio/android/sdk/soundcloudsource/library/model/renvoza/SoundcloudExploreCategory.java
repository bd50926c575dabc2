/*
 * Maps one entry of the backend's explore list onto the Genre type, so a category shows like a
 * genre with its name and cover. The query serves as the category's data id.
 */
package com.belberio.android.sdk.soundcloudsource.library.model.renvoza;

import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.Genre;

/**
 * An explore category: its name and the query that lists its tracks.
 */
public class SoundcloudExploreCategory implements Genre {

    @SerializedName("query")
    private String query;

    @SerializedName("name")
    private String name;

    @SerializedName("cover")
    private String cover;

    private int sourceId;

    @Override
    public String getGenreName() {
        return name;
    }

    @Override
    public String getDataId() {
        return query;
    }

    @Override
    public int getDataType() {
        return 400;
    }

    @Override
    public String getCover(int width, int height) {
        // The requested width and height are not used; the single cover address is returned as
        // parsed.
        return cover;
    }

    @Override
    public int getSourceId() {
        // This stays 0 until setSourceId is called.
        return sourceId;
    }

    @Override
    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
}

/*
 * Fields shared by the track, album and artist items: an id serialized as "id", plus path,
 * revision and source id, which Gson writes under their field names.
 */
package com.belberio.android.sdk.cache.model;

import com.google.gson.annotations.SerializedName;

public class BaseItem {

    @SerializedName("id")
    protected String dataId;

    protected String path;

    protected String revision;

    protected int sourceId;

    public String getDataId() {
        return dataId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getPath() {
        return path;
    }

    public String getRevision() {
        return revision;
    }
}

/*
 * Base for every drive item: Gson maps dataId to "id". When that key is absent, dataId keeps the
 * creation time in milliseconds as text, so items created in the same millisecond share an id.
 */
package com.belberio.android.sdk.drive.model.item;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    @SerializedName("id")
    protected String dataId = String.valueOf(System.currentTimeMillis());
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
}

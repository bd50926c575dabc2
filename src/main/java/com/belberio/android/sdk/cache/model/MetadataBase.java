/*
 * Path and revision shared by the list containers, serialized as "path" and "revision"; only the
 * revision can be changed after construction.
 */
package com.belberio.android.sdk.cache.model;

import com.google.gson.annotations.SerializedName;

public class MetadataBase {

    @SerializedName("path")
    protected String path;

    @SerializedName("revision")
    protected String revision;

    public String getPath() {
        return path;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }
}

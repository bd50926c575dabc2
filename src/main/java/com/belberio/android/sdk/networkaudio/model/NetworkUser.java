/*
 * Represents a user or device on the network. Gson maps a string id, a name and a device label,
 * and users sort by id. The source id is transient and set separately.
 */
package com.belberio.android.sdk.networkaudio.model;

import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.User;

public class NetworkUser implements User, Comparable<NetworkUser> {

    @SerializedName("id") private String mId;
    @SerializedName("name") private String mName;
    @SerializedName("device") private String mDevice;

    /**
     * Transient, so it is never sent in JSON.
     */
    private transient int mSourceId;

    public NetworkUser() {
    }

    public NetworkUser(String id, String name, String device) {
        mId = id;
        mName = name;
        mDevice = device;
    }

    @Override
    public int compareTo(NetworkUser another) {
        // Compares the string ids in lexicographic order, so "10" sorts before "9".
        return mId.compareTo(another.getDataId());
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getDataId() {
        return mId;
    }

    @Override
    public int getSourceId() {
        return mSourceId;
    }

    @Override
    public void setSourceId(int sourceId) {
        mSourceId = sourceId;
    }

    @Override
    public int getDataType() {
        return 510;
    }

    @Override
    public String getCover(int width, int height) {
        // Users have no cover, so this returns null for any size.
        return null;
    }

    public String getDevice() {
        return mDevice;
    }
}

/*
 * Gson model of a user, adapted to the User interface. The name and the raw uri pass through
 * unchanged, and the cover comes from VimeoPictures. The source id is fixed at zero and
 * setSourceId discards its value.
 */
package com.belberio.android.sdk.vimeosource.library.model.vimeo;

import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.User;

public class VimeoUser implements User {

    @SerializedName("uri")
    private String mUri;

    @SerializedName("name")
    private String mName;

    @SerializedName("pictures")
    private VimeoPictures mPictures;


    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getDataId() {
        return mUri;
    }

    @Override
    public int getSourceId() {
        return 0;
    }

    @Override
    public void setSourceId(int id) {
        // set nothing
    }

    /**
     * Fixed type code; VimeoVideo uses 1000 and VimeoChannel 1001.
     */
    @Override
    public int getDataType() {
        return 1002;
    }

    @Override
    public String getCover(int width, int height) {
        return mPictures != null ? mPictures.getCover(width, height) : null;
    }

}

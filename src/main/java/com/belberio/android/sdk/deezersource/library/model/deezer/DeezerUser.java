/*
 * Maps a user object from the Deezer API JSON onto the User interface, keeping the account status
 * string alongside the id, name and picture.
 */
package com.belberio.android.sdk.deezersource.library.model.deezer;

import com.google.gson.annotations.SerializedName;
import com.sdk.android.djit.datamodels.User;

public class DeezerUser extends DeezerItem implements User
{
    /**
     * Compare these with getStatus using equals rather than ==, because the parsed status is a
     * separate String instance.
     */
    public static final String USER_FREE         = "0";
    public static final String USER_PREMIUM      = "1";
    public static final String USER_PREMIUM_PLUS = "2";

    @SerializedName(value = "id")
    private String mId;

    @SerializedName(value = "name")
    private String mName;

    @SerializedName(value = "picture")
    private String mPicture;

    /**
     * Unlike the other fields, this one is package-private, so classes in this package can read or
     * set it directly.
     */
    @SerializedName(value = "status")
    String mStatus;

    @Override
    public String getName()
    {
        return mName;
    }

    @Override
    public String getDataId()
    {
        return mId;
    }

    @Override
    public int getDataType()
    {
        return 210;
    }

    @Override
    public String getCover(int width, int height)
    {
        // The requested size is ignored; the picture URL is returned as parsed.
        return mPicture;
    }

    public String getStatus()
    {
        return mStatus;
    }
}

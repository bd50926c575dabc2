/*
 * Holds the type, message and code of an error object from the Deezer API JSON, filled by Gson; it
 * declares no accessors.
 */
package com.belberio.android.sdk.deezersource.library.model.deezer;

import com.google.gson.annotations.SerializedName;

public class DeezerError
{
    @SerializedName(value = "type")
    private String mType;

    @SerializedName(value = "message")
    private String mMessage;

    @SerializedName(value = "code")
    private String mCode;

}

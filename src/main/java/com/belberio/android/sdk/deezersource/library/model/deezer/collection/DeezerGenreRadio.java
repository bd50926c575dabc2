/*
 * Parses a genre entry from the Deezer API JSON together with its list of radios, each one a
 * DeezerRadio; it declares fields only.
 */
package com.belberio.android.sdk.deezersource.library.model.deezer.collection;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerItem;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerRadio;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeezerGenreRadio extends DeezerItem
{
    @SerializedName(value = "id")
    private String mId;

    @SerializedName(value = "title")
    private String mName;

    /**
     * Gson reads the declared element type, so each entry under radios becomes a DeezerRadio.
     */
    @SerializedName(value = "radios")
    private List<DeezerRadio> mRadios;
}

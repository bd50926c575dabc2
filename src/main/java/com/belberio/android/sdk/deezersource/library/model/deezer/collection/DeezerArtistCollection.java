package com.belberio.android.sdk.deezersource.library.model.deezer.collection;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerArtist;

/**
 * One page of artists, as the Deezer API lists them.
 */
public class DeezerArtistCollection extends DeezerCollection<DeezerArtist>
{
}

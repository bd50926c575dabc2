package com.belberio.android.sdk.deezersource.library.model.deezer.collection;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerAlbum;

/**
 * One page of albums, as the Deezer API lists them.
 */
public class DeezerAlbumCollection extends DeezerCollection<DeezerAlbum>
{
}

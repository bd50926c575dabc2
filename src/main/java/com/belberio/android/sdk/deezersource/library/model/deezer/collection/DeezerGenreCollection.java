package com.belberio.android.sdk.deezersource.library.model.deezer.collection;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerGenre;

/**
 * One page of genres, as the Deezer API lists them.
 */
public class DeezerGenreCollection extends DeezerCollection<DeezerGenre>
{
}

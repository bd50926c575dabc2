package com.belberio.android.sdk.deezersource.library.model.deezer.collection;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerPlaylist;

/**
 * One page of playlists, as the Deezer API lists them.
 */
public class DeezerPlaylistCollection extends DeezerCollection<DeezerPlaylist>
{
}

package com.belberio.android.sdk.deezersource.library.model.deezer.collection;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;

/**
 * One page of tracks, as the Deezer API lists them.
 */
public class DeezerTrackCollection extends DeezerCollection<DeezerTrack>
{
}

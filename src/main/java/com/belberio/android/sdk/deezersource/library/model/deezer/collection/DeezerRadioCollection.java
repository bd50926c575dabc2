package com.belberio.android.sdk.deezersource.library.model.deezer.collection;

import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerRadio;

/**
 * One page of radios, as the Deezer API lists them.
 */
public class DeezerRadioCollection extends DeezerCollection<DeezerRadio>
{
}

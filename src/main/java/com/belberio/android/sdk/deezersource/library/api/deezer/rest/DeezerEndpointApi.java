/*
 * Declares no calls; DeezerService creates its Retrofit proxy against a DeezerEndpoint.
 */
package com.belberio.android.sdk.deezersource.library.api.deezer.rest;

public interface DeezerEndpointApi {
}

/*
 * Declares no calls; DeezerService builds its Retrofit proxy on the backend URL.
 */
package com.belberio.android.sdk.deezersource.library.api.download.backend;

public interface BackendService {
}

package com.belberio.android.sdk.vimeosource.library.api.config;

/**
 * Marker for components that use the API.
 */
public interface ApiMarker {
}

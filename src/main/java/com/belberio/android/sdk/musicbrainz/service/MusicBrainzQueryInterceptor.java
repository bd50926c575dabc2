/*
 * MusicBrainzService installs this on its REST adapter, so every call made through MusicBrainzApi
 * carries the extra fmt query parameter.
 */
package com.belberio.android.sdk.musicbrainz.service;

import retrofit.RequestInterceptor;

// Asks MusicBrainz for JSON responses on every request
class MusicBrainzQueryInterceptor implements RequestInterceptor {

    final MusicBrainzService owner;

    MusicBrainzQueryInterceptor(MusicBrainzService owner) {
        this.owner = owner;
    }

    @Override
    public void intercept(RequestInterceptor.RequestFacade request) {
        request.addQueryParam("fmt", "json");
    }
}

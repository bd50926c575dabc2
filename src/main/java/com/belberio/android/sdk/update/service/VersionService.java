/*
 * Declares the Retrofit call that fetches current version info; the three strings fill the path
 * segments and the result arrives through the callback.
 */
package com.belberio.android.sdk.update.service;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

import com.belberio.android.sdk.update.model.VersionInfo;

public interface VersionService {

    /**
     * For example, playstore and mobile give
     * /applications/playstore/<package>/mobile/current_version.
     */
    @GET("/applications/{platform}/{package}/{type}/current_version")
    void getCurrentVersion(
            @Path("platform") final String platform,
            @Path("package") final String packageName,
            @Path("type") final String type,
            final Callback<VersionInfo> versionCallback
    );
}

/*
 * Builds Retrofit service proxies for the mix backend and calls them asynchronously through a
 * Callback. The mix and info services always use BASE_URL as passed through Endpoints.url. The
 * download and upload services are built on whatever base URL the caller supplies, and the rest of
 * the location is given as the path of each call. No proxy is cached, so each getter call builds a
 * new adapter, and the log level given at construction applies to every one of them.
 */
package com.belberio.android.sdk.edjingmixsource.library.network;

import com.belberio.android.sdk.edjingmixsource.library.model.dist.OldRenvozaMixInfo;
import com.belberio.android.sdk.edjingmixsource.library.model.dist.RenvozaMixDist;
import com.belberio.android.sdk.edjingmixsource.library.model.dist.ResultMixes;
import com.belberio.android.sdk.edjingmixsource.library.model.dist.ResultUpload;
import com.belberio.android.sdk.util.Endpoints;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Streaming;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedOutput;

/**
 * The mix backend: mixes are kept per (hashed) device; a created mix gets upload URLs for its audio
 * and cover, then a share URL; uploads and downloads go to the full URLs the backend gives.
 */
public class RenvozaMixApi {

    /**
     * This host is never used directly; every fixed-host service receives whatever Endpoints.url
     * returns for it.
     */
    public static final String BASE_URL = "https://mix.mixapp.example/";

    public interface MixService {
        /**
         * The device id goes into the path as given, so the caller passes the hashed form.
         */
        @POST("/v1/devices/{device}/mixes")
        void createMix(@Path("device") String hashedDeviceId, @Body RenvozaMixDist mix, Callback<ResultUpload> callback);

        @GET("/v1/devices/{device}/mixes")
        void getMixes(@Path("device") String hashedDeviceId, Callback<ResultMixes> callback);

        @POST("/v1/devices/{device}/mixes/{mix}/share")
        void shareMix(@Path("device") String hashedDeviceId, @Path("mix") String mixId, Callback<Response> callback);
    }

    public interface MixInfoService {
        @GET("/v1/devices/{device}/info")
        void getMixInfo(@Path("device") String deviceId, Callback<OldRenvozaMixInfo> callback);
    }

    public interface DownloadService {
        @GET("/{path}")
        @Streaming
        void download(@Path(value = "path", encode = false) String path, Callback<Response> callback);
    }

    public interface MixUploadService {
        /**
         * The body is typed as TypedOutput, so a MixUploadTask can be passed and reports progress
         * while Retrofit writes it.
         */
        @PUT("/{path}")
        void uploadMix(@Path(value = "path", encode = false) String path, @Body TypedOutput mix, Callback<Response> callback);
    }

    public interface CoverUploadService {
        @PUT("/{path}")
        void uploadCover(@Path(value = "path", encode = false) String path, @Body TypedFile cover, Callback<Response> callback);
    }

    /**
     * Shared by every adapter this object builds.
     */
    private final RestAdapter.LogLevel logLevel;

    public RenvozaMixApi(RestAdapter.LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Each call makes a new RestAdapter and proxy for one base URL; nothing is reused between
     * calls.
     */
    private <S> S create(String baseUrl, Class<S> service) {
        return new RestAdapter.Builder().setEndpoint(baseUrl).setLogLevel(logLevel).build().create(service);
    }

    public MixService getMixService() {
        return create(Endpoints.url(BASE_URL), MixService.class);
    }

    public MixInfoService getMixInfoService() {
        return create(Endpoints.url(BASE_URL), MixInfoService.class);
    }

    public DownloadService getDownloadService(String baseUrl) {
        return create(baseUrl, DownloadService.class);
    }

    public MixUploadService getMixUploadService(String baseUrl) {
        return create(baseUrl, MixUploadService.class);
    }

    public CoverUploadService getCoverUploadService(String baseUrl) {
        return create(baseUrl, CoverUploadService.class);
    }
}

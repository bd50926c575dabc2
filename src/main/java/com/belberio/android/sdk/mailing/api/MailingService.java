/*
 * Declares the Retrofit interface for the mailing API, which the adapter built in MailingClient
 * implements at run time.
 */
package com.belberio.android.sdk.mailing.api;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface MailingService {

    /**
     * Sends the five strings as a form-encoded POST body. The void return with a trailing Callback
     * makes Retrofit run the request asynchronously and deliver the raw Response there.
     */
    @FormUrlEncoded
    @POST("/emails/")
    void submitEmail(
            @Field("email") String email,
            @Field("source") String source,
            @Field("medium") String medium,
            @Field("parse_app_id") String parseAppId,
            @Field("parse_device_id") String parseDevice,
            Callback<Response> callback
    );
}

/*
 * Base for Retrofit callbacks that turns a failed request into a typed HttpException before the
 * subclass sees it. Retrofit calls failure, which reads the response status and message and lets
 * toServerException pick the exception class. Success handling stays with the subclass through the
 * inherited success method, so errors reach it only as HttpException values through onError.
 */
package com.belberio.android.sdk.networkaudio.client.api;

import com.belberio.android.sdk.networkaudio.server.error.GenericHttpException;
import com.belberio.android.sdk.networkaudio.server.error.HttpException;
import com.belberio.android.sdk.networkaudio.server.error.client.BadRequestException;
import com.belberio.android.sdk.networkaudio.server.error.client.ForbiddenException;
import com.belberio.android.sdk.networkaudio.server.error.client.MethodNotAllowedException;
import com.belberio.android.sdk.networkaudio.server.error.client.NotFoundException;
import com.belberio.android.sdk.networkaudio.server.error.client.UnauthorizedException;
import com.belberio.android.sdk.networkaudio.server.error.server.InternalServerErrorException;
import com.belberio.android.sdk.networkaudio.server.error.server.NotImplementedException;
import com.belberio.android.sdk.networkaudio.server.error.server.ServiceUnavailableException;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Http exception should be treated inside the onError method.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    /**
     * Turns any failed call into an HttpException and hands it to onError; subclasses only
     * implement success() and onError.
     */
    @Override
    public void failure(RetrofitError retrofitError) {

        HttpException error;
        try {
            // getResponse is null when the failure happened before any HTTP response arrived, such
            // as a network error, and the resulting exception lands in the catch below.
            int code = retrofitError.getResponse().getStatus();
            String message = retrofitError.getMessage();
            error = toServerException(code, message);
        } catch (Exception e) {
            // Any such failure becomes a generic error with code 600, outside the HTTP status
            // range, so onError still runs once for every failure.
            error = new GenericHttpException("UnknownError", 600);
        }

        onError(error);
    }

    /**
     * The eight listed statuses get their own exception types, which carry no message; the message
     * is used only in the default case.
     */
    private static HttpException toServerException(int code, String message) {
        HttpException error;
        switch (code) {
            case 400:
                error = new BadRequestException();
                break;
            case 401:
                error = new UnauthorizedException();
                break;
            case 403:
                error = new ForbiddenException();
                break;
            case 404:
                error = new NotFoundException();
                break;
            case 405:
                error = new MethodNotAllowedException();
                break;
            case 500:
                error = new InternalServerErrorException();
                break;
            case 501:
                error = new NotImplementedException();
                break;
            case 503:
                error = new ServiceUnavailableException();
                break;
            // Any other status, for example 502, keeps both its code and the Retrofit message in a
            // GenericHttpException.
            default:
                error = new GenericHttpException(message, code);
        }
        return error;
    }

    public abstract void onError(HttpException error);
}

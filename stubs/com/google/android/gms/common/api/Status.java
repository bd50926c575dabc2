package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Status (not served from Maven Central): success or a status code.
 */
public final class Status implements Result {

    public static final Status SUCCESS = new Status(0);
    public static final Status ERROR = new Status(13);

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}

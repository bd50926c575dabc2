package com.belberio.android.sdk.vimeosource.library.api.config;

/**
 * Hold some constants for building the API
 */
public class ApiConstants {

    /** Base URL of the API. */
    public static String baseUrl = "https://api.example/";
}

/*
 * Mutable static backend base URL, read when DeezerService builds its adapter.
 */
package com.belberio.android.sdk.deezersource.library.api.download.backend;

public class ApiUrls {
    public static String baseUrl = "https://api.backend.example/";
}

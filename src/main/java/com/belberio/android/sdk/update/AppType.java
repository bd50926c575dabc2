/*
 * Lists the app kinds sent as the type segment of the version request.
 */
package com.belberio.android.sdk.update;

public enum AppType {
    mobile,
    tv
}

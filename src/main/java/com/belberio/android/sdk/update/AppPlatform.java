/*
 * Lists the store platforms the update builder maps to request path names.
 */
package com.belberio.android.sdk.update;

public enum AppPlatform {
    playstore,
    amazon
}

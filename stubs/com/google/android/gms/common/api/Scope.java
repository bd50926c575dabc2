package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Scope (not served from Maven Central): one OAuth scope. The
 * local client grants every scope, so the uri is not kept.
 */
public final class Scope {

    public Scope(String scopeUri) {
    }
}

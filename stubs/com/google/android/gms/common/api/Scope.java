package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Scope (not served from Maven Central): one OAuth scope.
 */
public final class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }
}

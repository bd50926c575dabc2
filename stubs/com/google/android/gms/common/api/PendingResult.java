package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' PendingResult (not served from Maven Central). The local
 * stand-ins finish their work when called, so await() hands the result straight back.
 */
public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}

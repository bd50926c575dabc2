/*
 * Binder callback that hands each received Status to the wrapped ag; the static a() is the only
 * way to build one.
 */
package com.google.android.gms.nearby.messages.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ag;

final class y extends f {
    private final ag<Status> a;

    private y(ag<Status> callback) {
        this.a = callback;
    }

    static y a(ag<Status> callback) {
        return new y(callback);
    }

    @Override
    public void a(Status status) {
        this.a.a(status);
    }
}

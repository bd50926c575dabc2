/*
 * Base of the messages operations, passing p.a and the client to af; b(Status) returns that Status
 * itself, through d.
 */
package com.google.android.gms.nearby.messages.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.af;

abstract class w extends af {
    public w(com.google.android.gms.common.api.n apiClient) {
        super(p.a, apiClient);
    }

    @Override
    public com.google.android.gms.common.api.z b(Status status) {
        return d(status);
    }

    public Status d(Status status) {
        return status;
    }
}

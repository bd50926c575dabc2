/*
 * Permission-status operation: b(client) casts the client to m and requests status, with this
 * object as result holder.
 */
package com.google.android.gms.nearby.messages.internal;

class v extends w {
    final p b;

    v(p messagesApi, com.google.android.gms.common.api.n apiClient) {
        super(apiClient);
        this.b = messagesApi;
    }

    protected void a(m client) {
        client.a(this);
    }

    @Override
    protected void b(com.google.android.gms.common.api.h client) {
        a((m) client);
    }
}

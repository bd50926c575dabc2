/*
 * Unsubscribe operation: b(client) casts the client to m and has it remove the stored listener,
 * with this object as result holder.
 */
package com.google.android.gms.nearby.messages.internal;

class u extends w {
    final p c;
    final com.google.android.gms.nearby.messages.c b;

    u(p messagesApi, com.google.android.gms.common.api.n apiClient,
      com.google.android.gms.nearby.messages.c messageListener) {
        super(apiClient);
        this.c = messagesApi;
        this.b = messageListener;
    }

    protected void a(m client) {
        client.a(this, this.b);
    }

    @Override
    protected void b(com.google.android.gms.common.api.h client) {
        a((m) client);
    }
}

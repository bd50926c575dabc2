/*
 * Unpublish operation: b(client) casts the client to m and has it unpublish the stored message,
 * wrapped by MessageWrapper.a, with this object as result holder.
 */
package com.google.android.gms.nearby.messages.internal;

import com.google.android.gms.nearby.messages.Message;

class s extends w {
    final p c;
    final Message b;

    s(p messagesApi, com.google.android.gms.common.api.n apiClient, Message message) {
        super(apiClient);
        this.c = messagesApi;
        this.b = message;
    }

    protected void a(m client) {
        client.a(this, MessageWrapper.a(this.b));
    }

    @Override
    protected void b(com.google.android.gms.common.api.h client) {
        a((m) client);
    }
}

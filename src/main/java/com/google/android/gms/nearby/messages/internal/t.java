/*
 * Subscribe operation holding the listener, strategy and filter; b(client) casts the client to m
 * and calls its four-argument a with this object as result holder.
 */
package com.google.android.gms.nearby.messages.internal;

import com.google.android.gms.nearby.messages.MessageFilter;
import com.google.android.gms.nearby.messages.Strategy;

class t extends w {
    final p e;
    final com.google.android.gms.nearby.messages.c b;
    final Strategy c;
    final MessageFilter d;

    t(p messagesApi, com.google.android.gms.common.api.n apiClient,
      com.google.android.gms.nearby.messages.c messageListener, Strategy strategy, MessageFilter filter) {
        super(apiClient);
        this.e = messagesApi;
        this.b = messageListener;
        this.c = strategy;
        this.d = filter;
    }

    protected void a(m client) {
        // The listener goes in bare; m wraps it in o and adds its hashCode.
        client.a(this, this.b, this.c, this.d);
    }

    @Override
    protected void b(com.google.android.gms.common.api.h client) {
        a((m) client);
    }
}

package com.google.android.gms.nearby.messages.internal;

import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.Strategy;

class r extends w {
    final p d;
    final Message b;
    final Strategy c;

    r(p messagesApi, com.google.android.gms.common.api.n apiClient, Message message, Strategy strategy) {
        super(apiClient);
        this.d = messagesApi;
        this.b = message;
        this.c = strategy;
    }

    protected void a(m client) {
        client.a(this, MessageWrapper.a(this.b), this.c);
    }

    @Override
    protected void b(com.google.android.gms.common.api.h client) {
        a((m) client);
    }
}

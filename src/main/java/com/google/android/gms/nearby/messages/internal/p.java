/*
 * Starts the five messages calls: each hands its required arguments to ax.a, builds one of the
 * operations r to v holding this object and the client, and returns what apiClient.b gives back
 * for it. Static a is passed by every w operation to its superclass, and b is the q builder of m
 * clients.
 */
package com.google.android.gms.nearby.messages.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ax;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageFilter;
import com.google.android.gms.nearby.messages.Strategy;

public class p implements com.google.android.gms.nearby.messages.d {
    public static final com.google.android.gms.common.api.i<m> a = new com.google.android.gms.common.api.i<>();
    public static final com.google.android.gms.common.api.g<m, com.google.android.gms.nearby.messages.e> b = new q();

    @Override
    public com.google.android.gms.common.api.w<Status> a(com.google.android.gms.common.api.n apiClient, Message message) {
        // s unpublishes this message.
        ax.a(message);
        return apiClient.b(new s(this, apiClient, message));
    }

    @Override
    public com.google.android.gms.common.api.w<Status> a(com.google.android.gms.common.api.n apiClient, Message message,
            Strategy strategy) {
        ax.a(message);
        ax.a(strategy);
        // r publishes the message with the strategy.
        return apiClient.b(new r(this, apiClient, message, strategy));
    }

    @Override
    public com.google.android.gms.common.api.w<Status> a(com.google.android.gms.common.api.n apiClient,
            com.google.android.gms.nearby.messages.c messageListener, Strategy strategy, MessageFilter messageFilter) {
        ax.a(messageListener);
        ax.a(strategy);
        ax.a(messageFilter);
        // t subscribes with listener, strategy and filter.
        return apiClient.b(new t(this, apiClient, messageListener, strategy, messageFilter));
    }

    @Override
    public com.google.android.gms.common.api.w<Status> a(com.google.android.gms.common.api.n apiClient,
            com.google.android.gms.nearby.messages.c messageListener) {
        ax.a(messageListener);
        // u unsubscribes the listener.
        return apiClient.b(new u(this, apiClient, messageListener));
    }

    @Override
    public com.google.android.gms.common.api.w<Status> a(com.google.android.gms.common.api.n apiClient) {
        // v requests permission status; nothing is passed to ax.a.
        return apiClient.b(new v(this, apiClient));
    }
}

/*
 * Creates m clients: the six-argument a() reorders its arguments into m's constructor order,
 * placing callbacks and listener before settings and options, and the int a() returns
 * Integer.MAX_VALUE.
 */
package com.google.android.gms.nearby.messages.internal;

import android.content.Context;
import android.os.Looper;

final class q extends com.google.android.gms.common.api.g<m, com.google.android.gms.nearby.messages.e> {
    @Override
    public int a() {
        return Integer.MAX_VALUE;
    }

    @Override
    public m a(Context context, Looper looper, com.google.android.gms.common.internal.h clientSettings,
               com.google.android.gms.nearby.messages.e clientOptions,
               com.google.android.gms.common.api.q connectionCallbacks,
               com.google.android.gms.common.api.r onConnectionFailedListener) {
        return new m(context, looper, connectionCallbacks, onConnectionFailedListener, clientSettings, clientOptions);
    }
}

/*
 * Supplies its superclass with the service start action, the INearbyMessagesService descriptor and
 * a binder-to-h conversion, and turns each API call into a request sent through the h returned by
 * n(). Every request method calls m() first, then sends the caller's result holder wrapped as a y
 * callback together with the stored option values.
 */
package com.google.android.gms.nearby.messages.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ag;
import com.google.android.gms.nearby.messages.MessageFilter;
import com.google.android.gms.nearby.messages.Strategy;

class m extends com.google.android.gms.common.internal.m {
    /**
     * From clientSettings.f(); sent with every request except the permission-status one.
     */
    private String e;
    /**
     * Null when clientOptions is null; sent with all five request kinds.
     */
    private String d;
    /**
     * False when clientOptions is null; sent only with publish and subscribe.
     */
    private boolean f;

    m(Context context, Looper looper, com.google.android.gms.common.api.q connectionCallbacks,
      com.google.android.gms.common.api.r onConnectionFailedListener,
      com.google.android.gms.common.internal.h clientSettings,
      com.google.android.gms.nearby.messages.e clientOptions) {
        super(context, looper, 62, clientSettings, connectionCallbacks, onConnectionFailedListener);
        this.e = clientSettings.f();
        if (clientOptions != null) {
            this.d = clientOptions.a;
            this.f = clientOptions.b;
        }
    }

    @Override
    protected IInterface a(IBinder iBinder) {
        return b(iBinder);
    }

    /**
     * a(IBinder) routes through here, so the superclass receives an h.
     */
    protected h b(IBinder iBinder) {
        return i.a(iBinder);
    }

    @Override
    protected String d() {
        return "com.google.android.gms.nearby.messages.service.NearbyMessagesService.START";
    }

    @Override
    protected String e() {
        return "com.google.android.gms.nearby.messages.internal.INearbyMessagesService";
    }

    void a(ag<Status> resultHolder, MessageWrapper messageWrapper, Strategy strategy) {
        m();
        ((h) n()).a(new PublishRequest(messageWrapper, strategy, y.a(resultHolder),
                this.d, this.e, this.f));
    }

    void a(ag<Status> resultHolder, MessageWrapper messageWrapper) {
        m();
        ((h) n()).a(new UnpublishRequest(messageWrapper, y.a(resultHolder),
                this.d, this.e));
    }

    void a(ag<Status> resultHolder, com.google.android.gms.nearby.messages.c messageListener, Strategy strategy,
           MessageFilter filter) {
        // Subscribe and unsubscribe each wrap the listener in a new o, so the binders differ; the
        // listener's hashCode, sent by both, is the value they share.
        m();
        ((h) n()).a(new SubscribeRequest(new o(messageListener), strategy, y.a(resultHolder),
                filter, null, messageListener.hashCode(), this.d, this.e,
                null, this.f));
    }

    void a(ag<Status> resultHolder, com.google.android.gms.nearby.messages.c messageListener) {
        m();
        ((h) n()).a(new UnsubscribeRequest(new o(messageListener), y.a(resultHolder),
                null, messageListener.hashCode(), this.d, this.e));
    }

    /**
     * Carries only the callback and d.
     */
    void a(ag<Status> resultHolder) {
        m();
        ((h) n()).a(new GetPermissionStatusRequest(y.a(resultHolder), this.d));
    }
}

/*
 * Receives INearbyMessagesCallback calls over Binder: the constructor registers this object under
 * that descriptor, the static a() turns an IBinder into an e, and onTransact unpacks code 1 into a
 * call to a(Status), which subclasses supply.
 */
package com.google.android.gms.nearby.messages.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class f extends Binder implements e {
    public f() {
        attachInterface(this, "com.google.android.gms.nearby.messages.internal.INearbyMessagesCallback");
    }

    /**
     * Null gives null; a same-process object implementing e is returned directly, and anything
     * else is wrapped in a new g proxy.
     */
    public static e a(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iInterface = obj.queryLocalInterface("com.google.android.gms.nearby.messages.internal.INearbyMessagesCallback");
        if (iInterface == null || !(iInterface instanceof e)) {
            return new g(obj);
        }
        return (e) iInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Status status = null;
        boolean handled = true;
        switch (code) {
            case 1:
                data.enforceInterface("com.google.android.gms.nearby.messages.internal.INearbyMessagesCallback");
                // A nonzero flag means a Status follows; otherwise the callback gets null.
                if (data.readInt() != 0) {
                    status = Status.CREATOR.createFromParcel(data);
                }
                a(status);
                reply.writeNoException();
                break;
            case 1598968902: // IBinder.INTERFACE_TRANSACTION
                reply.writeString("com.google.android.gms.nearby.messages.internal.INearbyMessagesCallback");
                break;
            default:
                // Other codes go to Binder's default handling, and its result is returned.
                handled = super.onTransact(code, data, reply, flags);
                break;
        }
        return handled;
    }
}

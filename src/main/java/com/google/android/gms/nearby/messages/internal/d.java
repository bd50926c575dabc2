/*
 * Sends the two listener callbacks to the remote side: each writes the descriptor, an optional
 * MessageWrapper and a flag marking its presence into pooled parcels, then makes a blocking
 * transaction on the held binder.
 */
package com.google.android.gms.nearby.messages.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Client-side proxy for a remote IMessageListener binder.
class d implements b_2 {
    private IBinder a;

    d(IBinder remoteBinder) {
        this.a = remoteBinder;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }

    @Override
    public void a(MessageWrapper messageWrapper) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.nearby.messages.internal.IMessageListener");
            // A leading 1 or 0 tells the receiver whether a wrapper follows, so null is sent as a
            // bare 0.
            if (messageWrapper != null) {
                data.writeInt(1);
                messageWrapper.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Flags 0 makes the call wait for a reply; code 1 is used here and code 2 in b.
            a.transact(1, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void b(MessageWrapper messageWrapper) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.nearby.messages.internal.IMessageListener");
            if (messageWrapper != null) {
                data.writeInt(1);
                messageWrapper.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            a.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

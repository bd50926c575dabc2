/*
 * Packs each service call into a pooled parcel and transacts it on the held binder with flag 1 and
 * no reply parcel, so the caller never waits and nothing comes back. Every request method writes
 * the INearbyMessagesService descriptor, a presence flag and the request; the codes are 1 publish,
 * 2 unpublish, 3 subscribe, 4 unsubscribe, 6 for the string call and 7 permission status. Only the
 * string call declares RemoteException; the others pass failures on unchecked through sneakyThrow.
 */
package com.google.android.gms.nearby.messages.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Client-side proxy for the remote INearbyMessagesService; all calls are one-way.
class j implements h {
    /**
     * Service binder; every transaction goes to it and asBinder returns it.
     */
    private IBinder a;

    j(IBinder remoteBinder) {
        this.a = remoteBinder;
    }

    @Override
    public IBinder asBinder() {
        return a;
    }

    @Override
    public void a(GetPermissionStatusRequest statusRequest) {
        try {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.nearby.messages.internal.INearbyMessagesService");
                // Writes 1 then the request, or only 0 for null, so the service can tell an absent
                // request apart.
                if (statusRequest != null) {
                    data.writeInt(1);
                    statusRequest.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                // With a null reply, no result or remote exception is read back.
                a.transact(7, data, null, 1);
            } finally {
                // Recycling happens here before any throwable reaches the outer catch.
                data.recycle();
            }
        } catch (Throwable thrown) {
            // Rethrowing the caught throwable as is lets a RemoteException from transact leave a
            // method that declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void a(PublishRequest publishRequest) {
        try {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.nearby.messages.internal.INearbyMessagesService");
                if (publishRequest != null) {
                    data.writeInt(1);
                    publishRequest.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                a.transact(1, data, null, 1);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void a(SubscribeRequest subscribeRequest) {
        try {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.nearby.messages.internal.INearbyMessagesService");
                if (subscribeRequest != null) {
                    data.writeInt(1);
                    subscribeRequest.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                a.transact(3, data, null, 1);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void a(UnpublishRequest unpublishRequest) {
        try {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.nearby.messages.internal.INearbyMessagesService");
                if (unpublishRequest != null) {
                    data.writeInt(1);
                    unpublishRequest.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                a.transact(2, data, null, 1);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void a(UnsubscribeRequest unsubscribeRequest) {
        try {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.nearby.messages.internal.INearbyMessagesService");
                if (unsubscribeRequest != null) {
                    data.writeInt(1);
                    unsubscribeRequest.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                a.transact(4, data, null, 1);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void a(String s) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.nearby.messages.internal.INearbyMessagesService");
            // Parcel.writeString accepts null, so this call needs no presence flag.
            data.writeString(s);
            // Also one-way; here a RemoteException from transact propagates as the declared
            // checked exception.
            a.transact(6, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

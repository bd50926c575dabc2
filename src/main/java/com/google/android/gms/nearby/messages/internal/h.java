/*
 * Lists the six calls a client makes on the service: one taking a string and one per request type.
 */
package com.google.android.gms.nearby.messages.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface h extends IInterface {
    void a(String account) throws RemoteException;

    void a(GetPermissionStatusRequest statusRequest);

    void a(PublishRequest publishRequest);

    void a(SubscribeRequest subscribeRequest);

    void a(UnpublishRequest unpublishRequest);

    void a(UnsubscribeRequest unsubscribeRequest);
}

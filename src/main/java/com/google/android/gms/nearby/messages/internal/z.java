/*
 * Writes and reads PublishRequest in the safe-parcel format under ids 1 to 7: version int,
 * MessageWrapper, Strategy, the binder from a(), two strings and a boolean. The reader loops over
 * field headers until the recorded end, fills each local by id, leaves defaults for absent fields,
 * and builds the request through its seven-argument constructor. The Creator methods forward to
 * the typed a() overloads.
 */
package com.google.android.gms.nearby.messages.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.nearby.messages.Strategy;

public class z implements Parcelable.Creator {
    static void a(PublishRequest publishRequest, Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.c.a(parcel);
        // Here the version is field 1, whereas MessageType uses id 1000.
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 1, publishRequest.a);
        // flags is passed on to the nested writes of fields 2 and 3.
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 2, publishRequest.b, flags, false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 3, publishRequest.c, flags, false);
        // Field 4 comes from a() rather than a field and is read back as a raw IBinder.
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 4, publishRequest.a(), false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 5, publishRequest.e, false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 6, publishRequest.f_3, false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 7, publishRequest.g);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, start);
    }

    public PublishRequest a(Parcel parcel) {
        String secondValue = null;
        int versionCode = 0;
        int end = com.google.android.gms.common.internal.safeparcel.a_2.b(parcel);
        // Defaults for absent fields: version 0, false, and null for objects and strings.
        boolean flag = false;
        IBinder iBinder = null;
        MessageWrapper messageWrapper = null;
        Strategy strategy = null;
        String firstValue = null;
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.a_2.a(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.a_2.a(header)) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.safeparcel.a_2.f(parcel, header);
                    break;
                case 2:
                    // Nested objects are rebuilt through their own CREATORs.
                    messageWrapper = com.google.android.gms.common.internal.safeparcel.a_2.a(parcel, header, MessageWrapper.CREATOR);
                    break;
                case 3:
                    strategy = com.google.android.gms.common.internal.safeparcel.a_2.a(parcel, header, Strategy.CREATOR);
                    break;
                case 4:
                    iBinder = com.google.android.gms.common.internal.safeparcel.a_2.n(parcel, header);
                    break;
                case 5:
                    firstValue = com.google.android.gms.common.internal.safeparcel.a_2.m(parcel, header);
                    break;
                case 6:
                    secondValue = com.google.android.gms.common.internal.safeparcel.a_2.m(parcel, header);
                    break;
                case 7:
                    flag = com.google.android.gms.common.internal.safeparcel.a_2.c(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so parcels carrying extra fields still decode.
                    com.google.android.gms.common.internal.safeparcel.a_2.b(parcel, header);
                    break;
            }
        }
        // Reading must stop exactly at end; going past it throws b_2.
        if (parcel.dataPosition() == end) {
            // Field 5 becomes firstValue and field 6 secondValue, passed in that order before the
            // flag.
            return new PublishRequest(versionCode, messageWrapper, strategy, iBinder, firstValue, secondValue, flag);
        }
        throw new com.google.android.gms.common.internal.safeparcel.b_2("Overread allowed size end=" + end, parcel);
    }

    public PublishRequest[] a(int size) {
        return new PublishRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return a(size);
    }
}

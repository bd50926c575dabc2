/*
 * Converts MessageType to and from the safe-parcel format: the static a() writes string b under id
 * 1, version a under id 1000 and string c under id 2, and the reader collects fields by id until
 * the recorded end. The Creator methods forward to the typed overloads.
 */
package com.google.android.gms.nearby.messages.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class k implements Parcelable.Creator {
    static void a(MessageType messageType, Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.c.a(parcel);
        // Field order on the wire does not matter, since the reader matches ids, not positions.
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 1, messageType.b, false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 1000, messageType.a);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 2, messageType.c, false);
        // Closes the object using the start position returned when it was opened.
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, start);
    }

    public MessageType a(Parcel parcel) {
        String secondValue = null;
        int end = com.google.android.gms.common.internal.safeparcel.a_2.b(parcel);
        String firstValue = null;
        // Fields absent from the parcel keep these defaults: null strings and version 0.
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.a_2.a(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.a_2.a(header)) {
                case 1:
                    firstValue = com.google.android.gms.common.internal.safeparcel.a_2.m(parcel, header);
                    break;
                case 2:
                    secondValue = com.google.android.gms.common.internal.safeparcel.a_2.m(parcel, header);
                    break;
                case 1000:
                    versionCode = com.google.android.gms.common.internal.safeparcel.a_2.f(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel with extra fields still decodes.
                    com.google.android.gms.common.internal.safeparcel.a_2.b(parcel, header);
                    break;
            }
        }
        // Reading must stop exactly at end; going past it throws b_2.
        if (parcel.dataPosition() == end) {
            return new MessageType(versionCode, firstValue, secondValue);
        }
        throw new com.google.android.gms.common.internal.safeparcel.b_2("Overread allowed size end=" + end, parcel);
    }

    public MessageType[] a(int size) {
        return new MessageType[size];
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

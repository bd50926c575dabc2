/*
 * Holds only a static i<m> named a, separate from p.a.
 */
package com.google.android.gms.nearby.messages.internal;

public class x implements com.google.android.gms.nearby.messages.i {
    public static final com.google.android.gms.common.api.i<m> a = new com.google.android.gms.common.api.i<>();
}

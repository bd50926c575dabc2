/*
 * Forwards both callbacks to the wrapped nearby.messages c object, passing only the b field of
 * each MessageWrapper to the matching method.
 */
package com.google.android.gms.nearby.messages.internal;

class o extends c {
    private final com.google.android.gms.nearby.messages.c a;

    o(com.google.android.gms.nearby.messages.c messageListener) {
        this.a = messageListener;
    }

    @Override
    public void a(MessageWrapper messageWrapper) {
        this.a.a(messageWrapper.b);
    }

    @Override
    public void b(MessageWrapper messageWrapper) {
        this.a.b(messageWrapper.b);
    }
}

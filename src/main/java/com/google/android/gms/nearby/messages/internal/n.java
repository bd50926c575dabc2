/*
 * Declares an empty package-private class with no members.
 */
package com.google.android.gms.nearby.messages.internal;

class n {}

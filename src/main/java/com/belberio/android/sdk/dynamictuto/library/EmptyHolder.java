/*
 * Declares no members; being final, it cannot be subclassed, and its only constructor is the
 * implicit public one.
 */
package com.belberio.android.sdk.dynamictuto.library;

public final class EmptyHolder {

}

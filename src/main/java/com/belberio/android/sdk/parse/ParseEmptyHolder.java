/*
 * Empty final class with no fields, constructors or methods.
 */
package com.belberio.android.sdk.parse;

public final class ParseEmptyHolder {

}

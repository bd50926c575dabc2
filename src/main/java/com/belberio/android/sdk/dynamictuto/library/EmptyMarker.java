/*
 * Has no members and, being package-private, is visible only within this package.
 */
package com.belberio.android.sdk.dynamictuto.library;

class EmptyMarker {
}

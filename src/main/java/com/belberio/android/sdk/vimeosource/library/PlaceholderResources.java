/*
 * Empty final class with no members, state or behaviour.
 */
package com.belberio.android.sdk.vimeosource.library;

public final class PlaceholderResources {
}

/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.belberio.android.sdk.soundcloudsource.library;

public final class LibraryUtils {

}

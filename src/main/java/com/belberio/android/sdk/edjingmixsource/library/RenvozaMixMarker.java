/*
 * Declares an empty package-private class with no members.
 */
package com.belberio.android.sdk.edjingmixsource.library;

class RenvozaMixMarker {

}

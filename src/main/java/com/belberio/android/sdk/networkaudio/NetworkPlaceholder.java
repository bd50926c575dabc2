/*
 * Empty package-private class with no fields or methods.
 */
package com.belberio.android.sdk.networkaudio;

class NetworkPlaceholder {
}

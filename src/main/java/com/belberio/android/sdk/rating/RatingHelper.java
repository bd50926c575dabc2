/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.belberio.android.sdk.rating;

class RatingHelper {
}

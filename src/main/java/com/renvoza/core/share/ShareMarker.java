/*
 * Declares an empty package-private class with no members.
 */
package com.renvoza.core.share;

class ShareMarker {
}

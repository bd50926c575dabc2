/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renvoza.core.image;

class ImageMarker {
}

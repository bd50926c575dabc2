/*
 * Declares an empty package-private class with no members.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

class PlaceholderSync {
}

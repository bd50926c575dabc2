/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renvoza.core.ui.preferences;

class ReservedPreferenceG {
}

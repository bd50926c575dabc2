/*
 * Declares an empty class with no members.
 */
package com.renvoza.core.adapters;

class EmptyPlaceholder {
}

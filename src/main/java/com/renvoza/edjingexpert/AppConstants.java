/*
 * Final class with no members.
 */
package com.renvoza.edjingexpert;

public final class AppConstants {
}

/*
 * Selects the arrow layout Arrows draws; only the DOUBLE modes create fade animators.
 */
package com.belberio.android.sdk.dynamictuto.library;

public enum ArrowMode {
	SINGLE,
	VERTICAL_DOUBLE,
	HORIZONTAL_DOUBLE,
	FOUR_SIDE
}

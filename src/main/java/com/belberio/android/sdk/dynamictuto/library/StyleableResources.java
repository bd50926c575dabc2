package com.belberio.android.sdk.dynamictuto.library;

/**
 * Styleable resources used by the tutorial library
 */
public final class StyleableResources {

	public static final int[] ArrowIndicator = R.styleable.ArrowIndicator;

	public static final int ArrowIndicator_arrowOrientation = R.styleable.ArrowIndicator_arrowOrientation;

}

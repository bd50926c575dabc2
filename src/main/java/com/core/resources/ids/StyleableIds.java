/*
 * Re-exports the app's generated AutomixVinylView styleable array and its attribute indexes, so
 * code in this package can read those attributes without importing the app's R class.
 */
package com.core.resources.ids;

import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * Styleable of AutomixVinylView, as res/values/core_attrs.xml declares it.
 */
public final class StyleableIds {
	public static final int[] AutomixVinylView = R.styleable.AutomixVinylView;
	public static final int AutomixVinylView_colorDeckA = R.styleable.AutomixVinylView_colorDeckA;
	public static final int AutomixVinylView_colorDeckB = R.styleable.AutomixVinylView_colorDeckB;
	public static final int AutomixVinylView_sizeCircleBeat = R.styleable.AutomixVinylView_sizeCircleBeat;
	public static final int AutomixVinylView_alphaBeatColor = R.styleable.AutomixVinylView_alphaBeatColor;
}

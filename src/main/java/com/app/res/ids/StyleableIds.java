/*
 * Re-exports the AutomixTimeView styleable from the app's R class so core code can read that
 * view's attributes without importing R.
 */
package com.app.res.ids;

import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * Styleable of AutomixTimeView, as res/values/core_attrs.xml declares it.
 */
public final class StyleableIds {
	/**
	 * The attribute array passed to obtainStyledAttributes; each index constant below selects one
	 * attribute's position in the returned TypedArray.
	 */
	public static final int[] AutomixTimeView = R.styleable.AutomixTimeView;
	public static final int AutomixTimeView_colorDeckA = R.styleable.AutomixTimeView_colorDeckA;
	public static final int AutomixTimeView_colorDeckB = R.styleable.AutomixTimeView_colorDeckB;
	public static final int AutomixTimeView_maxTextSize = R.styleable.AutomixTimeView_maxTextSize;
}

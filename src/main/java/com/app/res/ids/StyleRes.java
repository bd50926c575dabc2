package com.app.res.ids;

import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * Styles the core dialogs use (res/values/core_styles.xml).
 */
public final class StyleRes {
	public static final int Nearby_AlertDialog = R.style.Nearby_AlertDialog;
}

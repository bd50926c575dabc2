package com.common.ui.res;

import com.belberio.apps.renvoza.expert.lenn.R;

/**
 * Styles the core dialogs use (res/values/core_styles.xml).
 */
public final class StyleRes {
	public static final int AlertDialogCustom = R.style.AlertDialogCustom;
}

/*
 * Holds integer Android resource ids for boolean resources.
 */
package com.belberio.android.sdk.dynamictuto.library;

/**
 * Boolean resource ids used by the tutorial library
 */
public final class BoolResources {

	public static final int abc_action_bar_embed_tabs = 2131427330;

	public static final int abc_action_bar_embed_tabs_pre_jb = 2131427328;

	public static final int abc_action_bar_expanded_action_views_exclusive = 2131427332;

	public static final int abc_config_actionMenuItemAllCaps = 2131427334;

	public static final int abc_config_allowActionMenuItemTextWithIcon = 2131427329;

	public static final int abc_config_closeDialogWhenTouchOutside = 2131427335;

	public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131427336;

	/**
	 * Assigned in the static block rather than inline, so unlike the abc_ fields it is not a
	 * compile-time constant, and each read goes through this class.
	 */
	public static final int isTabletTuto;

	static {
		isTabletTuto = 2131427333;
	}

}

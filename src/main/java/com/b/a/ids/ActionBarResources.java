/*
 * Fixed integer identifiers for action-bar settings, exposed as public static constants.
 */
package com.b.a.ids;

public final class ActionBarResources {
    public static final int abc_action_bar_embed_tabs = 2131427330;
    public static final int abc_action_bar_embed_tabs_pre_jb = 2131427328;
    public static final int abc_action_bar_expanded_action_views_exclusive = 2131427332;
    public static final int abc_config_actionMenuItemAllCaps = 2131427334;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 2131427329;
    public static final int abc_config_closeDialogWhenTouchOutside = 2131427335;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131427336;
    /**
     * Set in the static block, so it is no compile-time constant and other classes read it at run
     * time.
     */
    public static final int isTablet;

    static {
        isTablet = 2131427331;
    }
}

/*
 * Holds named int constants for the rating package. All but fragment_rating_title are inline
 * compile-time constants, and that one field is set in a static initializer.
 */
package com.belberio.android.sdk.rating;

public final class ResourceStrings {
	
	/**
	 * Inline values are copied into reading classes at compile time, so any change here means
	 * recompiling those classes.
	 */
	public static final int abc_action_bar_home_description = 2131165184;
	public static final int abc_action_bar_home_description_format = 2131165706;
	public static final int abc_action_bar_home_subtitle_description_format = 2131165707;
	public static final int abc_action_bar_up_description = 2131165185;
	public static final int abc_action_menu_overflow_description = 2131165186;
	public static final int abc_action_mode_done = 2131165187;
	public static final int abc_activity_chooser_view_see_all = 2131165188;
	public static final int abc_activitychooserview_choose_application = 2131165189;
	public static final int abc_searchview_description_clear = 2131165190;
	public static final int abc_searchview_description_query = 2131165191;
	public static final int abc_searchview_description_search = 2131165192;
	public static final int abc_searchview_description_submit = 2131165193;
	public static final int abc_searchview_description_voice = 2131165194;
	public static final int abc_shareactionprovider_share_with = 2131165195;
	public static final int abc_shareactionprovider_share_with_application = 2131165196;
	public static final int abc_toolbar_collapse_description = 2131165709;
	public static final int app_name = 2131165713;
	/**
	 * Blank final, so it is assigned once in the static block and is not usable as a switch case
	 * label.
	 */
	public static final int fragment_rating_title;
	
	static {
		fragment_rating_title = 2131165746;
	}
	
}

/*
 * Holds named int constants for the rating package. Every field except fragment_rating_rating_bar
 * gets its value inline, which makes it a compile-time constant. The last field is assigned in a
 * static initializer, so it is read at run time instead.
 */
package com.belberio.android.sdk.rating;

public final class ResourceIds {
	
	/**
	 * javac copies inline static final int values into each class that reads them, so changing a
	 * value here needs those classes recompiled too.
	 */
	public static final int action_bar_activity_content = 2131623936;
	public static final int action_bar_spinner = 2131623937;
	public static final int action_menu_divider = 2131623938;
	public static final int action_menu_presenter = 2131623939;
	public static final int home = 2131623940;
	public static final int normal = 2131623951;
	public static final int progress_circular = 2131623944;
	public static final int progress_horizontal = 2131623945;
	public static final int split_action_bar = 2131623947;
	public static final int up = 2131623948;
	public static final int listMode = 2131623950;
	public static final int tabMode = 2131623952;
	public static final int disableHome = 2131623953;
	public static final int homeAsUp = 2131623954;
	public static final int none = 2131623955;
	public static final int showCustom = 2131623956;
	public static final int showHome = 2131623957;
	public static final int showTitle = 2131623958;
	public static final int useLogo = 2131623959;
	public static final int beginning = 2131623987;
	public static final int middle = 2131623988;
	public static final int end = 2131623978;
	public static final int collapseActionView = 2131623992;
	public static final int ifRoom = 2131623993;
	public static final int never = 2131623994;
	public static final int withText = 2131623995;
	public static final int always = 2131623991;
	public static final int dropdown = 2131624003;
	public static final int dialog = 2131624002;
	public static final int wrap_content = 2131624006;
	public static final int default_activity_button = 2131624030;
	public static final int expand_activities_button = 2131624028;
	public static final int image = 2131624029;
	public static final int activity_chooser_view_content = 2131624027;
	public static final int list_item = 2131624031;
	public static final int title = 2131624033;
	public static final int icon = 2131624032;
	public static final int action_bar_subtitle = 2131624025;
	public static final int action_bar_title = 2131624024;
	public static final int action_mode_close_button = 2131624026;
	public static final int edit_query = 2131624055;
	public static final int submit_area = 2131624064;
	public static final int action_bar_container = 2131624052;
	public static final int action_bar = 2131624053;
	public static final int action_context_bar = 2131624054;
	public static final int action_bar_root = 2131624048;
	public static final int action_mode_bar_stub = 2131624049;
	public static final int action_mode_bar = 2131624050;
	public static final int decor_content_parent = 2131624051;
	public static final int search_bar = 2131624056;
	public static final int search_badge = 2131624057;
	public static final int search_button = 2131624058;
	public static final int search_edit_frame = 2131624059;
	public static final int search_mag_icon = 2131624060;
	public static final int search_plate = 2131624061;
	public static final int search_src_text = 2131624062;
	public static final int search_close_btn = 2131624063;
	public static final int search_go_btn = 2131624065;
	public static final int search_voice_btn = 2131624066;
	public static final int shortcut = 2131624046;
	public static final int checkbox = 2131624045;
	public static final int radio = 2131624047;
	public static final int expanded_menu = 2131624044;
	/**
	 * Declared as a blank final, so Java requires exactly one assignment in the static block
	 * below. Because it is not a compile-time constant, it cannot serve as a switch case label.
	 */
	public static final int fragment_rating_rating_bar;
	
	static {
		// Reading this field from another class first triggers class initialization, so callers
		// never see the default zero.
		fragment_rating_rating_bar = 2131624360;
	}
	
}

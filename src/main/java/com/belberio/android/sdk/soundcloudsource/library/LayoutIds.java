/*
 * Holds public int constants named after layouts. Every field except
 * activity_connection_soundcloud is initialized with a literal, which makes it a compile-time
 * constant. Java copies such a value into each class that reads it, so a changed value reaches
 * those classes only after they are recompiled.
 */
package com.belberio.android.sdk.soundcloudsource.library;

public final class LayoutIds {

	public static final int abc_action_bar_title_item = 2130968576;

	public static final int abc_action_bar_up_container = 2130968577;

	public static final int abc_action_bar_view_list_nav_layout = 2130968578;

	public static final int abc_action_menu_item_layout = 2130968579;

	public static final int abc_action_menu_layout = 2130968580;

	public static final int abc_action_mode_bar = 2130968581;

	public static final int abc_action_mode_close_item_material = 2130968582;

	public static final int abc_activity_chooser_view = 2130968583;

	public static final int abc_activity_chooser_view_list_item = 2130968584;

	public static final int abc_alert_dialog_material = 2130968585;

	public static final int abc_dialog_title_material = 2130968586;

	public static final int abc_expanded_menu_layout = 2130968587;

	public static final int abc_list_menu_item_checkbox = 2130968588;

	public static final int abc_list_menu_item_icon = 2130968589;

	public static final int abc_list_menu_item_layout = 2130968590;

	public static final int abc_list_menu_item_radio = 2130968591;

	public static final int abc_popup_menu_item_layout = 2130968592;

	public static final int abc_screen_content_include = 2130968593;

	public static final int abc_screen_simple = 2130968594;

	public static final int abc_screen_simple_overlay_action_mode = 2130968595;

	public static final int abc_screen_toolbar = 2130968596;

	public static final int abc_search_dropdown_item_icons_2line = 2130968597;

	public static final int abc_search_view = 2130968598;

	public static final int abc_select_dialog_material = 2130968599;

	public static final int abc_simple_dropdown_hint = 2130968600;

	/**
	 * Declared blank and assigned only in the static block below, so it is not a constant
	 * expression: it is read from this class at runtime and cannot serve as a switch case label.
	 */
	public static final int activity_connection_soundcloud;

	
	/**
	 * These values are not contiguous with the abc_ group above; each constant stands alone, so
	 * reordering the declarations changes nothing.
	 */
	public static final int notification_media_action = 2130968737;
	
	public static final int notification_media_cancel_action = 2130968738;
	
	public static final int notification_template_big_media = 2130968741;
	
	public static final int notification_template_big_media_narrow = 2130968742;
	
	public static final int notification_template_lines = 2130968743;
	
	public static final int notification_template_media = 2130968744;
	
	public static final int notification_template_part_chronometer = 2130968745;
	
	public static final int notification_template_part_time = 2130968746;
	
	
	public static final int select_dialog_item_material = 2130968800;

	
	public static final int select_dialog_multichoice_material = 2130968801;

	
	public static final int select_dialog_singlechoice_material = 2130968802;

	
	public static final int support_simple_spinner_dropdown_item = 2130968805;

	static {
		// Runs once when the class initializes; a blank static final must be assigned exactly once
		// here, or the class will not compile.
		activity_connection_soundcloud = 2130968610;
	}
	
}

/*
 * Republishes layout resource identifiers as public static final int fields, each filled from the
 * R.layout entry of the same name. No value is set where a field is declared; the static block
 * assigns all of them in one pass when the class is first initialized. A caller that reads any
 * field, such as tuto_view_showcase, triggers that block once, and later reads return the stored
 * ints.
 */
package com.belberio.android.sdk.dynamictuto.library;

/**
 * Exposes the R.layout values under the same names, the same way IdResources does for ids.
 */
public final class LayoutResources {

	/**
	 * Like IdResources, these are not compile-time constants because they are set in the static
	 * block below. Callers read them at runtime.
	 */
	public static final int abc_action_bar_title_item;
	/**
	 * Each of these is a blank final with no initializer, so the compiler rejects the class if an
	 * assignment in the static block is left out or written twice for the same field.
	 */
	public static final int abc_action_bar_up_container;
	public static final int abc_action_bar_view_list_nav_layout;
	public static final int abc_action_menu_item_layout;
	public static final int abc_action_menu_layout;
	public static final int abc_action_mode_bar;
	public static final int abc_action_mode_close_item_material;
	public static final int abc_activity_chooser_view;
	public static final int abc_activity_chooser_view_list_item;
	public static final int abc_alert_dialog_material;
	public static final int abc_dialog_title_material;
	public static final int abc_expanded_menu_layout;
	public static final int abc_list_menu_item_checkbox;
	public static final int abc_list_menu_item_icon;
	public static final int abc_list_menu_item_layout;
	public static final int abc_list_menu_item_radio;
	public static final int abc_popup_menu_item_layout;
	public static final int abc_screen_content_include;
	public static final int abc_screen_simple;
	public static final int abc_screen_simple_overlay_action_mode;
	public static final int abc_screen_toolbar;
	public static final int abc_search_dropdown_item_icons_2line;
	public static final int abc_search_view;
	public static final int abc_select_dialog_material;
	public static final int abc_simple_dropdown_hint;
	/**
	 * Fields are kept in alphabetical order, the same order the assignments below use, so a
	 * declaration and its assignment can be matched line for line when entries are added or
	 * removed.
	 */
	public static final int activity_connection_vimeo;
	public static final int notification_media_action;
	public static final int notification_media_cancel_action;
	public static final int notification_template_big_media;
	public static final int notification_template_big_media_narrow;
	public static final int notification_template_lines;
	public static final int notification_template_media;
	public static final int notification_template_part_chronometer;
	public static final int notification_template_part_time;
	/**
	 * Because these fields are not constant expressions, one such as select_dialog_item_material
	 * cannot be used as a case label in a switch statement; code that compares against it needs an
	 * if/else test instead.
	 */
	public static final int select_dialog_item_material;
	public static final int select_dialog_multichoice_material;
	public static final int select_dialog_singlechoice_material;
	public static final int support_simple_spinner_dropdown_item;
	/**
	 * To expose another layout, declare a field here and add a matching assignment in the static
	 * block, both using the exact name of the R.layout entry.
	 */
	public static final int tuto_view_showcase;

	static {
		// Every field declared above needs exactly one assignment here, taken from the R.layout
		// entry of the same name.
		abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
		// Each value is copied only once, during class initialization. For example, the first
		// access to LayoutResources.abc_screen_toolbar runs this whole block, and every later
		// access returns the stored int without reading R.layout again.
		abc_action_bar_up_container = R.layout.abc_action_bar_up_container;
		abc_action_bar_view_list_nav_layout = R.layout.abc_action_bar_view_list_nav_layout;
		abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
		abc_action_menu_layout = R.layout.abc_action_menu_layout;
		abc_action_mode_bar = R.layout.abc_action_mode_bar;
		abc_action_mode_close_item_material = R.layout.abc_action_mode_close_item_material;
		abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
		abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
		abc_alert_dialog_material = R.layout.abc_alert_dialog_material;
		abc_dialog_title_material = R.layout.abc_dialog_title_material;
		abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
		abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
		abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
		abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
		abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
		abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
		abc_screen_content_include = R.layout.abc_screen_content_include;
		abc_screen_simple = R.layout.abc_screen_simple;
		abc_screen_simple_overlay_action_mode = R.layout.abc_screen_simple_overlay_action_mode;
		abc_screen_toolbar = R.layout.abc_screen_toolbar;
		abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
		abc_search_view = R.layout.abc_search_view;
		abc_select_dialog_material = R.layout.abc_select_dialog_material;
		abc_simple_dropdown_hint = R.layout.abc_simple_dropdown_hint;
		activity_connection_vimeo = R.layout.activity_connection_vimeo;
		notification_media_action = R.layout.notification_media_action;
		notification_media_cancel_action = R.layout.notification_media_cancel_action;
		notification_template_big_media = R.layout.notification_template_big_media;
		notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;
		notification_template_lines = R.layout.notification_template_lines;
		notification_template_media = R.layout.notification_template_media;
		notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
		notification_template_part_time = R.layout.notification_template_part_time;
		select_dialog_item_material = R.layout.select_dialog_item_material;
		select_dialog_multichoice_material = R.layout.select_dialog_multichoice_material;
		select_dialog_singlechoice_material = R.layout.select_dialog_singlechoice_material;
		support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
		// This assignment closes the static block; once initialization finishes, every field holds
		// its value and, being final, cannot change for as long as the class stays loaded.
		tuto_view_showcase = R.layout.tuto_view_showcase;
	}
}

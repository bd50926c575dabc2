/*
 * Holds integer Android resource ids for dimension resources, which are passed to Resources
 * lookups. Fields given a literal are compile-time constants, and javac copies their values into
 * each class that uses them. Fields assigned in the static block are read through this class at
 * run time, which triggers its one-time initialization. Arrows reads five of the tuto_ ids to
 * size, space and stroke its arrows.
 */
package com.belberio.android.sdk.dynamictuto.library;

/**
 * Dimension resource ids used by the tutorial library
 */
public final class DimenResources {

	/**
	 * Code compiled against these literal ids holds its own copy of each value, so changing a
	 * number here reaches those callers only after they are recompiled.
	 */
	public static final int abc_action_bar_content_inset_material = 2131296273;

	public static final int abc_action_bar_default_height_material = 2131296257;

	public static final int abc_action_bar_default_padding_material = 2131296258;

	public static final int abc_action_bar_icon_vertical_padding_material = 2131296540;

	public static final int abc_action_bar_navigation_padding_start_material = 2131296274;

	public static final int abc_action_bar_overflow_padding_end_material = 2131296275;

	public static final int abc_action_bar_overflow_padding_start_material = 2131296541;

	public static final int abc_action_bar_progress_bar_size = 2131296259;

	public static final int abc_action_bar_stacked_max_height = 2131296542;

	public static final int abc_action_bar_stacked_tab_max_width = 2131296543;

	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296544;

	public static final int abc_action_bar_subtitle_top_margin_material = 2131296545;

	public static final int abc_action_button_min_height_material = 2131296546;

	public static final int abc_action_button_min_width_material = 2131296547;

	public static final int abc_action_button_min_width_overflow_material = 2131296548;

	public static final int abc_alert_dialog_button_bar_height = 2131296256;

	public static final int abc_button_inset_horizontal_material = 2131296549;

	public static final int abc_button_inset_vertical_material = 2131296550;

	public static final int abc_button_padding_horizontal_material = 2131296551;

	public static final int abc_button_padding_vertical_material = 2131296552;

	public static final int abc_config_prefDialogWidth = 2131296266;

	public static final int abc_control_corner_material = 2131296553;

	public static final int abc_control_inset_material = 2131296554;

	public static final int abc_control_padding_material = 2131296555;

	public static final int abc_dialog_list_padding_vertical_material = 2131296556;

	public static final int abc_dialog_min_width_major = 2131296557;

	public static final int abc_dialog_min_width_minor = 2131296558;

	public static final int abc_dialog_padding_material = 2131296559;

	public static final int abc_dialog_padding_top_material = 2131296560;

	public static final int abc_disabled_alpha_material_dark = 2131296561;

	public static final int abc_disabled_alpha_material_light = 2131296562;

	public static final int abc_dropdownitem_icon_width = 2131296563;

	public static final int abc_dropdownitem_text_padding_left = 2131296564;

	public static final int abc_dropdownitem_text_padding_right = 2131296565;

	public static final int abc_edit_text_inset_bottom_material = 2131296566;

	public static final int abc_edit_text_inset_horizontal_material = 2131296567;

	public static final int abc_edit_text_inset_top_material = 2131296568;

	public static final int abc_floating_window_z = 2131296569;

	public static final int abc_list_item_padding_horizontal_material = 2131296570;

	public static final int abc_panel_menu_list_width = 2131296571;

	public static final int abc_search_view_preferred_width = 2131296572;

	public static final int abc_search_view_text_min_width = 2131296267;

	public static final int abc_switch_padding = 2131296394;

	public static final int abc_text_size_body_1_material = 2131296573;

	public static final int abc_text_size_body_2_material = 2131296574;

	public static final int abc_text_size_button_material = 2131296575;

	public static final int abc_text_size_caption_material = 2131296576;

	public static final int abc_text_size_display_1_material = 2131296577;

	public static final int abc_text_size_display_2_material = 2131296578;

	public static final int abc_text_size_display_3_material = 2131296579;

	public static final int abc_text_size_display_4_material = 2131296580;

	public static final int abc_text_size_headline_material = 2131296581;

	public static final int abc_text_size_large_material = 2131296582;

	public static final int abc_text_size_medium_material = 2131296583;

	public static final int abc_text_size_menu_material = 2131296584;

	public static final int abc_text_size_small_material = 2131296585;

	public static final int abc_text_size_subhead_material = 2131296586;

	public static final int abc_text_size_subtitle_material_toolbar = 2131296260;

	public static final int abc_text_size_title_material = 2131296587;

	public static final int abc_text_size_title_material_toolbar = 2131296261;

	/**
	 * Ids are plain ints with no type checking, so passing one of these to a lookup for another
	 * resource type compiles but fails at run time with Resources.NotFoundException.
	 */
	public static final int dialog_fixed_height_major = 2131296268;

	public static final int dialog_fixed_height_minor = 2131296269;

	public static final int dialog_fixed_width_major = 2131296270;

	public static final int dialog_fixed_width_minor = 2131296271;

	public static final int disabled_alpha_material_dark = 2131296689;

	public static final int disabled_alpha_material_light = 2131296690;

	public static final int notification_large_icon_height = 2131296756;

	public static final int notification_large_icon_width = 2131296757;

	public static final int notification_subtext_size = 2131296759;

	/**
	 * Arrows reads this with getDimensionPixelSize, which rounds to whole pixels (at least 1 for a
	 * non-zero size). It uses the value as the length of each arrow shaft and as part of the step
	 * from one arrow to the next.
	 */
	public static final int tuto_animated_arrow_big_line;

	public static final int tuto_animated_arrow_height;

	/**
	 * Arrows reads this in whole pixels as the length of each of the two head strokes drawn from a
	 * shaft's tip.
	 */
	public static final int tuto_animated_arrow_small_line;

	/**
	 * Not the id Arrows uses for the stroke width; that is tuto_tuto_animated_arrow_width further
	 * down.
	 */
	public static final int tuto_animated_arrow_width;

	public static final int tuto_arrow_height;

	public static final int tuto_arrow_margin;

	public static final int tuto_arrow_width;

	/**
	 * Unlike its tuto_ neighbours, this id is literal-initialized and so is a compile-time
	 * constant; the same holds for tuto_max_text_width and tuto_text_size.
	 */
	public static final int tuto_circle_large_stroke_width = 2131296837;

	public static final int tuto_circle_stroke_width;

	public static final int tuto_dialog_width;

	public static final int tuto_end_paddind_animation;

	public static final int tuto_margin_close_icon;

	public static final int tuto_margin_dialog;

	public static final int tuto_margin_img_close;

	public static final int tuto_margin_number;

	public static final int tuto_max_circle_size;

	public static final int tuto_max_text_width = 2131296844;

	public static final int tuto_middle_spectrum;

	public static final int tuto_min_circle_size;

	public static final int tuto_padding_dialog;

	public static final int tuto_reduce_target_size;

	public static final int tuto_screen_margin_dialog;

	/**
	 * Arrows reads this with getDimensionPixelOffset, which truncates rather than rounds. The
	 * value is the offset of each of the two parallel series from the centre point, one on each
	 * side, so the two series sit twice this distance apart.
	 */
	public static final int tuto_shift_from_center;

	public static final int tuto_size_close_icon;

	/**
	 * Arrows reads this in whole pixels as the gap between consecutive arrows in a series.
	 * Together with the shaft length it sets the step from one arrow to the next, and the double
	 * modes start half a gap past the centre point.
	 */
	public static final int tuto_space_between_arrows;

	public static final int tuto_start_paddind_animation;

	public static final int tuto_text_size = 2131296853;

	/**
	 * Read with getDimension as an unrounded float and used as the Paint stroke width of every
	 * arrow line.
	 */
	public static final int tuto_tuto_animated_arrow_width;

	static {
		// Static-block assignments are not constant expressions, so these fields cannot be used as
		// switch case labels or annotation values, and reading any of them first initializes this
		// class.
		tuto_animated_arrow_big_line = 2131296534;
		tuto_animated_arrow_height = 2131296832;
		tuto_animated_arrow_small_line = 2131296535;
		tuto_animated_arrow_width = 2131296833;
		tuto_arrow_height = 2131296834;
		tuto_arrow_margin = 2131296835;
		tuto_arrow_width = 2131296836;
		tuto_circle_stroke_width = 2131296536;
		tuto_dialog_width = 2131296838;
		tuto_end_paddind_animation = 2131296537;
		tuto_margin_close_icon = 2131296839;
		tuto_margin_dialog = 2131296840;
		tuto_margin_img_close = 2131296841;
		tuto_margin_number = 2131296842;
		tuto_max_circle_size = 2131296843;
		tuto_middle_spectrum = 2131296538;
		tuto_min_circle_size = 2131296845;
		tuto_padding_dialog = 2131296846;
		tuto_reduce_target_size = 2131296847;
		tuto_screen_margin_dialog = 2131296848;
		tuto_shift_from_center = 2131296849;
		tuto_size_close_icon = 2131296850;
		tuto_space_between_arrows = 2131296851;
		tuto_start_paddind_animation = 2131296852;
		tuto_tuto_animated_arrow_width = 2131296854;
	}

}

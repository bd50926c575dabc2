/*
 * Holds a table of named int identifiers as public static final fields of a single final class,
 * for other code to read by name. Most fields get a literal at their declaration, which makes them
 * compile-time constants that the compiler copies into each caller. The rest are declared blank
 * and get their values once, in the static block at the end, when the class is first initialized.
 * Nothing here computes, checks or links one value to another, so each number matters only in how
 * it matches whatever reads it.
 */
package com.b.a.ids;

/**
 * Dimension resource ids.
 */
public final class DimenIds {
    /**
     * Fields are sorted by name in ASCII order, not by value, so neighbouring values can jump.
     * This one is 2131296273 and the next is 2131296257. Keeping a new entry in name order keeps
     * it easy to find and lines it up with the matching order of assignments in the static block.
     */
    public static final int abc_action_bar_content_inset_material = 2131296273;
    /**
     * Because this field is set from a literal, callers compiled against it hold 2131296257 in
     * their own bytecode. If the literal changes, those callers keep the old number until they are
     * recompiled; only the blank finals assigned in the static block are read afresh at run time.
     */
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
    /**
     * 2131296256 is the lowest value in the class, and 2131296829 on tab_max_width is the highest.
     * Both are below the int maximum of 2147483647, so every literal compiles as a positive int
     * without an L suffix.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131296256;
    public static final int abc_button_inset_horizontal_material = 2131296549;
    public static final int abc_button_inset_vertical_material = 2131296550;
    public static final int abc_button_padding_horizontal_material = 2131296551;
    public static final int abc_button_padding_vertical_material = 2131296552;
    /**
     * The mixed case in this name is part of the identifier and must be matched exactly, because
     * Java field names are case-sensitive. The value 2131296266 lies outside the run of about
     * 2131296540 to 2131296590 used by most abc_ names nearby.
     */
    public static final int abc_config_prefDialogWidth = 2131296266;
    public static final int abc_control_corner_material = 2131296553;
    public static final int abc_control_inset_material = 2131296554;
    public static final int abc_control_padding_material = 2131296555;
    public static final int abc_dialog_list_padding_vertical_material = 2131296556;
    public static final int abc_dialog_min_width_major = 2131296557;
    public static final int abc_dialog_min_width_minor = 2131296558;
    public static final int abc_dialog_padding_material = 2131296559;
    public static final int abc_dialog_padding_top_material = 2131296560;
    /**
     * The alpha and dark/light words in the name do not change the type: like every other field,
     * this holds an int identifier, 2131296561, not a fraction or a colour.
     */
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
    /**
     * Values inside one name family are not contiguous. This field is 2131296394, while the line
     * above holds 2131296267 and the line below 2131296573, so no value can be worked out from its
     * position in the list.
     */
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
     * The four fields that start here hold 2131296262 to 2131296265, one apart in declaration
     * order. The group that follows starts again at 2131296588, so value runs follow name groups
     * only loosely.
     */
    public static final int activity_ad_splash_btn_close_size = 2131296262;
    public static final int activity_ad_splash_footerbanner_banner_height = 2131296263;
    public static final int activity_ad_splash_footerbanner_banner_text_action = 2131296264;
    public static final int activity_ad_splash_footerbanner_text_dismiss = 2131296265;
    public static final int activity_album_clipping_header_album_name_margin_top = 2131296588;
    public static final int activity_album_clipping_header_background_height = 2131296589;
    public static final int activity_album_clipping_header_background_margin_top = 2131296590;
    public static final int activity_album_clipping_header_cover_height = 2131296591;
    public static final int activity_album_clipping_header_height = 2131296592;
    /**
     * This is a blank final with no initializer. The static block assigns it 2131296593, which
     * sits between 2131296592 on the line above and 2131296594 on the line below. Because it is
     * not a compile-time constant, callers read it at run time, it cannot be a switch case label
     * or an annotation value, and the first such read triggers class initialization.
     */
    public static final int activity_album_clipping_header_max_scroll;
    public static final int activity_album_clipping_header_play_btn_margin_end = 2131296594;
    public static final int activity_album_clipping_header_play_btn_size = 2131296595;
    public static final int activity_album_header_cover_size = 2131296309;
    public static final int activity_album_header_height = 2131296310;
    public static final int activity_album_header_play_btn_margin_end = 2131296311;
    public static final int activity_album_header_play_btn_size = 2131296312;
    /**
     * Another blank final, given 2131296596 in the static block. That value falls after 2131296595
     * on the clipping play button size and before 2131296597 that opens the next family. The
     * literals on the adjacent lines come from a lower run, 2131296312 and 2131296313.
     */
    public static final int activity_album_list_view_padding_top;
    public static final int activity_album_title_text_size = 2131296313;
    public static final int activity_artist_clipping_header_album_name_margin_top = 2131296597;
    public static final int activity_artist_clipping_header_background_height = 2131296598;
    public static final int activity_artist_clipping_header_background_margin_top = 2131296599;
    public static final int activity_artist_clipping_header_cover_height = 2131296600;
    public static final int activity_artist_clipping_header_height = 2131296601;
    /**
     * Assigned 2131296602 in the static block, which fills the gap between 2131296601 and
     * 2131296603 in the clipping-header run for this family, the same shape as the album family
     * above.
     */
    public static final int activity_artist_clipping_header_max_scroll;
    public static final int activity_artist_clipping_header_play_btn_margin_end = 2131296603;
    public static final int activity_artist_clipping_header_play_btn_size = 2131296604;
    public static final int activity_artist_header_cover_size = 2131296314;
    public static final int activity_artist_header_height = 2131296315;
    public static final int activity_artist_header_play_btn_margin_end = 2131296316;
    public static final int activity_artist_header_play_btn_size = 2131296317;
    /**
     * Assigned 2131296605 in the static block. It follows 2131296604 on the clipping play button
     * size and comes before 2131296606, the next blank final.
     */
    public static final int activity_artist_list_view_padding_top;
    public static final int activity_artist_title_text_size = 2131296318;
    /**
     * This field and the next are both blank finals, assigned 2131296606 and 2131296607. Together
     * with the literal 2131296608 two lines down, they form one unbroken run of three.
     */
    public static final int activity_folder_navigation_list_popup_menu_horizontal_offset;
    public static final int activity_gallery_covers_cover_radius;
    public static final int activity_gallery_covers_row_cover_size = 2131296608;
    public static final int activity_gallery_covers_row_items_margin_vertical = 2131296276;
    public static final int activity_genre_clipping_header_background_height = 2131296609;
    public static final int activity_genre_clipping_header_background_margin_top = 2131296610;
    public static final int activity_genre_clipping_header_cover_height = 2131296611;
    public static final int activity_genre_clipping_header_genre_name_margin_top = 2131296612;
    public static final int activity_genre_clipping_header_height = 2131296613;
    /**
     * Assigned 2131296614 in the static block, between 2131296613 and 2131296615 on the lines on
     * either side.
     */
    public static final int activity_genre_clipping_header_max_scroll;
    public static final int activity_genre_clipping_header_play_btn_margin_end = 2131296615;
    public static final int activity_genre_clipping_header_play_btn_size = 2131296616;
    public static final int activity_genre_header_cover_size = 2131296319;
    public static final int activity_genre_header_height = 2131296320;
    public static final int activity_genre_header_play_btn_margin_end = 2131296321;
    public static final int activity_genre_header_play_btn_size = 2131296322;
    /**
     * Assigned 2131296617, after 2131296616 on the clipping play button size. The next value in
     * that run, 2131296618, appears further down on activity_newsletter_form_margin_right, where
     * the names have moved to another family.
     */
    public static final int activity_genre_list_view_padding_top;
    public static final int activity_genre_title_text_size = 2131296323;
    /**
     * The vertical margin that looks like this field's pair holds 2131296654. Fields whose names
     * look paired do not share adjacent values, so each has to be looked up on its own.
     */
    public static final int activity_horizontal_margin = 2131296539;
    public static final int activity_newsletter_button_radius = 2131296277;
    public static final int activity_newsletter_button_stroke = 2131296278;
    public static final int activity_newsletter_congratulation_footer_height = 2131296279;
    public static final int activity_newsletter_congratulation_footer_margin_horizontal = 2131296280;
    public static final int activity_newsletter_congratulation_footer_text_height = 2131296281;
    public static final int activity_newsletter_congratulation_text_margin_horizontal = 2131296282;
    public static final int activity_newsletter_congratulation_text_margin_vertical = 2131296283;
    public static final int activity_newsletter_congratulation_text_size = 2131296284;
    public static final int activity_newsletter_congratulation_title_size = 2131296285;
    public static final int activity_newsletter_form_margin_right = 2131296618;
    public static final int activity_newsletter_form_text_size = 2131296286;
    public static final int activity_newsletter_home_button_margin_vertical = 2131296287;
    public static final int activity_newsletter_home_button_padding_icon = 2131296288;
    public static final int activity_newsletter_home_button_padding_text = 2131296289;
    public static final int activity_newsletter_home_button_size = 2131296290;
    public static final int activity_newsletter_home_button_width = 2131296291;
    public static final int activity_newsletter_home_margin_left = 2131296292;
    public static final int activity_newsletter_home_margin_top = 2131296293;
    public static final int activity_newsletter_home_text_margin_top = 2131296294;
    public static final int activity_newsletter_home_text_size = 2131296295;
    public static final int activity_newsletter_home_title_size = 2131296296;
    public static final int activity_playlist_clipping_header_album_name_margin_top = 2131296619;
    public static final int activity_playlist_clipping_header_background_height = 2131296620;
    public static final int activity_playlist_clipping_header_background_margin_top = 2131296621;
    public static final int activity_playlist_clipping_header_cover_height = 2131296622;
    public static final int activity_playlist_clipping_header_height = 2131296623;
    /**
     * Assigned 2131296624 in the static block, in sequence with 2131296623 above and 2131296625
     * below.
     */
    public static final int activity_playlist_clipping_header_max_scroll;
    public static final int activity_playlist_clipping_header_play_btn_margin_end = 2131296625;
    public static final int activity_playlist_clipping_header_play_btn_size = 2131296626;
    public static final int activity_playlist_header_cover_size = 2131296324;
    public static final int activity_playlist_header_height = 2131296325;
    public static final int activity_playlist_header_play_btn_margin_end = 2131296326;
    public static final int activity_playlist_header_play_btn_size = 2131296327;
    /**
     * Assigned 2131296627, continuing from 2131296626 and leading into 2131296628, which starts
     * the radio family.
     */
    public static final int activity_playlist_list_view_padding_top;
    public static final int activity_playlist_title_text_size = 2131296328;
    public static final int activity_radio_clipping_header_album_name_margin_top = 2131296628;
    public static final int activity_radio_clipping_header_background_height = 2131296629;
    public static final int activity_radio_clipping_header_background_margin_top = 2131296630;
    public static final int activity_radio_clipping_header_cover_height = 2131296631;
    public static final int activity_radio_clipping_header_height = 2131296632;
    /**
     * Assigned 2131296633 in the static block, between 2131296632 and 2131296634.
     */
    public static final int activity_radio_clipping_header_max_scroll;
    public static final int activity_radio_clipping_header_play_btn_margin_end = 2131296634;
    public static final int activity_radio_clipping_header_play_btn_size = 2131296635;
    public static final int activity_radio_header_cover_size = 2131296329;
    public static final int activity_radio_header_height = 2131296330;
    public static final int activity_radio_header_play_btn_margin_end = 2131296331;
    public static final int activity_radio_header_play_btn_size = 2131296332;
    /**
     * Assigned 2131296636. The next two blank finals take 2131296637 and 2131296638, and the
     * literal 2131296639 on the side padding completes that run.
     */
    public static final int activity_radio_list_view_padding_top;
    public static final int activity_radio_title_text_size = 2131296333;
    /**
     * Both this field and the next come from the static block, not from a literal. So they are the
     * only members of this family that callers resolve at run time.
     */
    public static final int activity_recommendation_clipping_header_height;
    public static final int activity_recommendation_container_height;
    public static final int activity_recommendation_side_padding = 2131296639;
    public static final int activity_recommendation_tabs_height = 2131296640;
    public static final int activity_recommendation_title_text_size = 2131296641;
    public static final int activity_recommendation_toolbar_height = 2131296642;
    public static final int activity_share_max_width = 2131296643;
    public static final int activity_share_mix_buttons_margin_vertical = 2131296297;
    public static final int activity_share_mix_cover_margin_top = 2131296644;
    /**
     * These two blank finals draw from different runs. The radius gets 2131296645, between
     * 2131296644 and 2131296646. The size on the next line gets 2131296298, between 2131296297 two
     * lines up and 2131296299 three lines down.
     */
    public static final int activity_share_mix_cover_radius;
    public static final int activity_share_mix_cover_size;
    public static final int activity_share_mix_cover_toolbar_size = 2131296646;
    public static final int activity_share_mix_items_margin_horizontal = 2131296647;
    public static final int activity_share_mix_mix_title_margin_top = 2131296299;
    public static final int activity_share_mix_text_size = 2131296648;
    public static final int activity_share_mix_textview_toolbar_padding_left = 2131296649;
    public static final int activity_share_row_height = 2131296650;
    public static final int activity_share_row_icon_size = 2131296651;
    /**
     * Assigned 2131296652 in the static block, between the row icon size at 2131296651 and the row
     * text size at 2131296653.
     */
    public static final int activity_share_row_items_margin_left;
    public static final int activity_share_row_text_size = 2131296653;
    /**
     * Four of the seven fields in this family are blank finals, assigned 2131296334, 2131296335,
     * 2131296336 and 2131296340. With the literals 2131296337 to 2131296339 between them, the
     * family covers 2131296334 through 2131296340 with no gap.
     */
    public static final int activity_soundcloud_user_clipping_header_height;
    public static final int activity_soundcloud_user_container_height;
    public static final int activity_soundcloud_user_side_padding;
    public static final int activity_soundcloud_user_tabs_height = 2131296337;
    public static final int activity_soundcloud_user_title_text_size = 2131296338;
    public static final int activity_soundcloud_user_toolbar_height = 2131296339;
    public static final int activity_soundcloud_user_top_padding;
    /**
     * 2131296341 and 2131296342 from the static block lead into the literal 2131296343 on the side
     * padding, continuing straight on from the family above.
     */
    public static final int activity_top_charts_clipping_header_height;
    public static final int activity_top_charts_container_height;
    public static final int activity_top_charts_side_padding = 2131296343;
    public static final int activity_top_charts_tabs_height = 2131296344;
    public static final int activity_top_charts_title_text_size = 2131296345;
    public static final int activity_top_charts_toolbar_height = 2131296346;
    public static final int activity_vertical_margin = 2131296654;
    public static final int appbar_elevation = 2131296655;
    public static final int automix_back_to_start_list_button_margin = 2131296396;
    public static final int automix_button_add_line_margin = 2131296397;
    public static final int automix_button_add_line_width = 2131296398;
    public static final int automix_button_add_track_margin = 2131296399;
    public static final int automix_button_add_track_padding = 2131296400;
    public static final int automix_button_add_track_size = 2131296401;
    public static final int automix_button_add_track_size_first_circle = 2131296402;
    public static final int automix_button_add_track_size_second_circle = 2131296403;
    public static final int automix_button_margin = 2131296404;
    public static final int automix_button_margin_top = 2131296405;
    public static final int automix_button_padding_random = 2131296406;
    public static final int automix_center_time_size = 2131296407;
    public static final int automix_center_time_text_size = 2131296408;
    /**
     * The word rotation does not change the type. This is an int identifier assigned 2131296409 in
     * the static block, between 2131296408 and 2131296410.
     */
    public static final int automix_first_cover_rotation;
    public static final int automix_menu_bottom_button_rounded_radius = 2131296410;
    public static final int automix_menu_bottom_button_size = 2131296411;
    public static final int automix_menu_bottom_button_size_next = 2131296412;
    public static final int automix_menu_bottom_height = 2131296413;
    /**
     * This field and the next are blank finals assigned 2131296414 and 2131296415. They sit
     * between 2131296413 on the bottom height and 2131296416 on the bottom title text size.
     */
    public static final int automix_menu_bottom_text_margin;
    public static final int automix_menu_bottom_text_margin_transition;
    public static final int automix_menu_bottom_title_text_size = 2131296416;
    public static final int automix_menu_padding_icon_settings = 2131296417;
    public static final int automix_menu_size_icon_back_to_start = 2131296418;
    public static final int automix_menu_size_icon_settings = 2131296419;
    public static final int automix_menu_top_height = 2131296420;
    public static final int automix_padding_cover = 2131296421;
    /**
     * Despite the word ratio, the field holds an int identifier like every other field here. Its
     * value, 2131296422, comes from the static block and sits between 2131296421 and 2131296423.
     */
    public static final int automix_ratio_padding_cover_dynamical;
    public static final int automix_size_cover = 2131296423;
    public static final int automix_size_empty_item = 2131296424;
    public static final int automix_size_spectrum = 2131296425;
    public static final int automix_stop_automix_margin_arrow = 2131296426;
    public static final int automix_stop_automix_padding = 2131296427;
    public static final int automix_stop_automix_text_size = 2131296428;
    public static final int automix_track_row_margin_top = 2131296429;
    public static final int automix_track_row_text_margin = 2131296430;
    public static final int automix_track_row_text_max_width = 2131296431;
    public static final int automix_track_row_text_padding = 2131296432;
    /**
     * Assigned 2131296433 in the static block. That is the last gap in the automix run, which goes
     * on to 2131296438 on the vinyl size.
     */
    public static final int automix_translation_text_cover;
    public static final int automix_vinyl_border_width = 2131296434;
    public static final int automix_vinyl_circle_beat_max_size = 2131296435;
    public static final int automix_vinyl_margin = 2131296436;
    public static final int automix_vinyl_margin_bottom = 2131296437;
    public static final int automix_vinyl_size = 2131296438;
    public static final int button_dialog_margin = 2131296656;
    public static final int card_recommendation_height = 2131296347;
    public static final int card_recommendation_title_height = 2131296348;
    public static final int card_recommendation_width = 2131296349;
    public static final int cardview_compat_inset_shadow = 2131296657;
    public static final int cardview_default_elevation = 2131296658;
    public static final int cardview_default_radius = 2131296659;
    /**
     * This prefixed group runs from 2131296660 to 2131296678, going up by exactly one on each of
     * its nineteen lines in declaration order.
     */
    public static final int com_facebook_likeboxcountview_border_radius = 2131296660;
    public static final int com_facebook_likeboxcountview_border_width = 2131296661;
    public static final int com_facebook_likeboxcountview_caret_height = 2131296662;
    public static final int com_facebook_likeboxcountview_caret_width = 2131296663;
    public static final int com_facebook_likeboxcountview_text_padding = 2131296664;
    public static final int com_facebook_likeboxcountview_text_size = 2131296665;
    public static final int com_facebook_likeview_edge_padding = 2131296666;
    public static final int com_facebook_likeview_internal_padding = 2131296667;
    public static final int com_facebook_likeview_text_size = 2131296668;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131296669;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131296670;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131296671;
    public static final int com_facebook_share_button_compound_drawable_padding = 2131296672;
    public static final int com_facebook_share_button_padding_bottom = 2131296673;
    public static final int com_facebook_share_button_padding_left = 2131296674;
    public static final int com_facebook_share_button_padding_right = 2131296675;
    public static final int com_facebook_share_button_padding_top = 2131296676;
    public static final int com_facebook_share_button_text_size = 2131296677;
    public static final int com_facebook_tooltip_horizontal_padding = 2131296678;
    /**
     * cover_big and cover_medium are blank finals assigned 2131296681 and 2131296682. With
     * cover_small set by literal to 2131296683, the three sizes take consecutive values.
     */
    public static final int cover_big;
    public static final int cover_medium;
    public static final int cover_small = 2131296683;
    public static final int deezer_recommendation_vertical_spacing = 2131296350;
    /**
     * default_margin holds 2131296272, and margin_default further down holds 2131296737. The two
     * are separate fields with different values, not aliases.
     */
    public static final int default_margin = 2131296272;
    public static final int default_padding = 2131296685;
    public static final int dialog_fixed_height_major = 2131296268;
    public static final int dialog_fixed_height_minor = 2131296269;
    public static final int dialog_fixed_width_major = 2131296270;
    public static final int dialog_fixed_width_minor = 2131296271;
    public static final int dialog_margin = 2131296351;
    public static final int dialog_subtitle_size = 2131296686;
    public static final int dialog_title_size = 2131296687;
    /**
     * This shares a name stem with abc_disabled_alpha_material_dark but holds 2131296689 rather
     * than 2131296561, so the two fields are not interchangeable.
     */
    public static final int disabled_alpha_material_dark = 2131296689;
    public static final int disabled_alpha_material_light = 2131296690;
    public static final int fab_border_width = 2131296692;
    public static final int fab_content_size = 2131296693;
    public static final int fab_elevation = 2131296694;
    public static final int fab_size_mini = 2131296695;
    public static final int fab_size_normal = 2131296696;
    public static final int fab_translation_z_pressed = 2131296697;
    public static final int fragment_connection_padding = 2131296698;
    public static final int fragment_connection_text_width = 2131296300;
    public static final int fragment_mix_cancel_size = 2131296699;
    public static final int fragment_mix_export_size = 2131296700;
    public static final int fragment_mix_option_mixcloud_size = 2131296701;
    public static final int fragment_mix_option_open_size = 2131296702;
    public static final int fragment_mix_option_text_size = 2131296703;
    public static final int fragment_mix_progress_size = 2131296704;
    public static final int fragment_mix_progress_text_size = 2131296705;
    public static final int fragment_mix_text_view_size = 2131296706;
    public static final int fragment_navigation_drawer_header_height = 2131296707;
    public static final int lib_drawer_item_height = 2131296717;
    public static final int lib_drawer_item_horizontal_padding = 2131296718;
    public static final int lib_drawer_item_icon_width = 2131296719;
    public static final int lib_drawer_item_vertical_padding = 2131296720;
    public static final int lib_item_bpm_width = 2131296721;
    public static final int lib_item_cover_padding = 2131296722;
    public static final int lib_item_height = 2131296723;
    /**
     * The x1_5 suffix is only part of the name. Nothing here derives this value from
     * lib_item_height at 2131296723; it is a separate literal, 2131296724.
     */
    public static final int lib_item_height_x1_5 = 2131296724;
    public static final int lib_item_icon_height = 2131296725;
    public static final int lib_item_icon_width = 2131296726;
    public static final int lib_item_padding = 2131296727;
    public static final int lib_loading_footer = 2131296728;
    public static final int lib_padding_list_item = 2131296352;
    public static final int lib_padding_list_right = 2131296353;
    public static final int lib_padding_search_side = 2131296354;
    /**
     * Three blank finals in a row, assigned 2131296355, 2131296356 and 2131296357. They continue
     * the run that reaches 2131296354 on the search side padding just above.
     */
    public static final int lib_padding_side;
    public static final int lib_padding_top;
    public static final int lib_padding_top_only_toolbar;
    public static final int lib_search_edittext_width = 2131296729;
    public static final int lib_tab_height = 2131296730;
    public static final int lib_tab_inside_margin = 2131296731;
    /**
     * Assigned 2131296732 in the static block, between the tab inside margin at 2131296731 and the
     * tab strip height at 2131296733.
     */
    public static final int lib_tab_maxscroll;
    public static final int lib_tab_strip_height = 2131296733;
    public static final int lib_tab_text_size = 2131296734;
    public static final int lib_toolbar_height = 2131296735;
    public static final int margin_default = 2131296737;
    public static final int mr_media_route_controller_art_max_height = 2131296301;
    public static final int navigation_drawer_width = 2131296738;
    public static final int navigation_elevation = 2131296739;
    public static final int navigation_icon_padding = 2131296740;
    public static final int navigation_icon_size = 2131296741;
    public static final int navigation_max_width = 2131296742;
    public static final int navigation_padding_bottom = 2131296743;
    public static final int navigation_padding_top_default = 2131296395;
    public static final int navigation_separator_vertical_padding = 2131296744;
    public static final int nearby_connection_retry_margin_top = 2131296745;
    public static final int nearby_connection_retry_side_padding = 2131296746;
    public static final int nearby_default_margin_vertical = 2131296530;
    public static final int nearby_default_margin_vertical_edit_text = 2131296531;
    public static final int nearby_dialog_edittext_size = 2131296747;
    public static final int nearby_dialog_subtitle_size = 2131296748;
    public static final int nearby_dialog_title_size = 2131296749;
    public static final int nearby_edittext_side_margin = 2131296532;
    public static final int nearby_fragment_header_height = 2131296358;
    public static final int nearby_fragment_list_padding_side = 2131296359;
    public static final int nearby_like_button_radius = 2131296750;
    public static final int nearby_playlist_activity_padding_side = 2131296360;
    public static final int nearby_playlist_activity_padding_top = 2131296361;
    public static final int nearby_titleside_margin = 2131296533;
    public static final int notification_big_default_margin_text = 2131296751;
    public static final int notification_big_default_size_indicator_deck = 2131296752;
    public static final int notification_big_player_cover_size = 2131296753;
    public static final int notification_default_margin_text = 2131296754;
    public static final int notification_default_size_indicator_deck = 2131296755;
    public static final int notification_large_icon_height = 2131296756;
    public static final int notification_large_icon_width = 2131296757;
    /**
     * Assigned 2131296758, which sits between the large icon width at 2131296757 and the subtext
     * size at 2131296759. It is the only blank final in this family.
     */
    public static final int notification_player_cover_size;
    public static final int notification_subtext_size = 2131296759;
    /**
     * ASCII order puts uppercase letters before the underscore. That is why the camelCase padding
     * names sort ahead of padding_custom_preference and padding_default.
     */
    public static final int paddingBottomVignette = 2131296362;
    public static final int paddingRightVignette = 2131296363;
    /**
     * Assigned 2131296764 in the static block. The literals on the surrounding lines come from the
     * lower 2131296362 to 2131296365 run, so its value has no link to its position here.
     */
    public static final int paddingSettings;
    public static final int paddingTopVignette = 2131296364;
    public static final int padding_custom_preference = 2131296365;
    /**
     * padding_default, padding_default_half, padding_default_x2 and padding_default_x4 hold
     * 2131296767 to 2131296770 as four independent literals. No multiplication or halving happens
     * in this class.
     */
    public static final int padding_default = 2131296767;
    public static final int padding_default_half = 2131296768;
    public static final int padding_default_x2 = 2131296769;
    public static final int padding_default_x4 = 2131296770;
    public static final int padding_text_record = 2131296771;
    public static final int queue_header_height = 2131296366;
    public static final int queue_header_margin_top = 2131296367;
    /**
     * This field and the next are blank finals assigned 2131296368 and 2131296369, between the
     * header margin top at 2131296367 and the separator padding at 2131296370.
     */
    public static final int queue_header_max_scroll;
    public static final int queue_list_padding_top;
    public static final int queue_separator_padding = 2131296370;
    public static final int queue_undo_text_margin = 2131296776;
    public static final int radius_default = 2131296778;
    /**
     * The seven fields from here on are all blank finals, assigned 2131296781 through 2131296787
     * in declaration order, so the whole block of album and artist cover fields is resolved at run
     * time.
     */
    public static final int row_album_library_cover_height;
    public static final int row_album_library_cover_radius;
    public static final int row_album_library_cover_width;
    public static final int row_album_simple_cover_height;
    public static final int row_album_simple_cover_radius;
    public static final int row_album_simple_cover_width;
    public static final int row_artist_library_cover_radius;
    public static final int row_current_list_cover_height = 2131296788;
    /**
     * Assigned 2131296789, between the literals 2131296788 and 2131296790 on the height and width
     * of the same row type.
     */
    public static final int row_current_list_cover_radius;
    public static final int row_current_list_cover_width = 2131296790;
    public static final int row_current_list_like_container_margin = 2131296371;
    /**
     * Assigned 2131296791 in the static block, just before the literal 2131296792 on the next
     * line.
     */
    public static final int row_deezer_recommendation_cover_radius;
    public static final int row_local_playlist_track_height = 2131296792;
    public static final int row_local_playlist_track_number_margin = 2131296793;
    public static final int row_local_playlist_track_number_size = 2131296794;
    public static final int row_local_playlist_track_overflow_button_size = 2131296795;
    public static final int row_nearby_fragment_button_height = 2131296796;
    public static final int row_nearby_fragment_height = 2131296797;
    public static final int row_nearby_track_height = 2131296798;
    /**
     * This field and the next are blank finals assigned 2131296799 and 2131296800, in sequence
     * with 2131296798 above and 2131296801 below.
     */
    public static final int row_playlist_library_cover_radius;
    public static final int row_radio_library_cover_radius;
    public static final int row_search_settings_icon_height = 2131296801;
    public static final int row_search_settings_icon_width = 2131296802;
    /**
     * Assigned 2131296803, between the row search settings icon width at 2131296802 and the track
     * number height at 2131296804.
     */
    public static final int row_track_library_cover_radius;
    public static final int row_track_number_height = 2131296804;
    public static final int row_track_number_number_margin = 2131296805;
    public static final int row_track_number_number_size = 2131296806;
    public static final int row_track_number_overflow_button_size = 2131296807;
    public static final int share_music_list_height = 2131296808;
    public static final int snackbar_action_inline_max_width = 2131296302;
    public static final int snackbar_background_corner_radius = 2131296303;
    public static final int snackbar_elevation = 2131296809;
    public static final int snackbar_extra_spacing_horizontal = 2131296304;
    public static final int snackbar_max_width = 2131296305;
    public static final int snackbar_min_width = 2131296306;
    public static final int snackbar_padding_horizontal = 2131296810;
    public static final int snackbar_padding_vertical = 2131296811;
    public static final int snackbar_padding_vertical_2lines = 2131296307;
    public static final int snackbar_text_size = 2131296812;
    public static final int source_connexion_connect_text_size = 2131296813;
    public static final int source_connexion_others_text_size = 2131296814;
    /**
     * 2131296829 is the highest value in the class. The next line drops back to 2131296308, which
     * shows again that name order and value order differ.
     */
    public static final int tab_max_width = 2131296829;
    public static final int tab_min_width = 2131296308;
    public static final int textSizeVignette = 2131296376;
    public static final int view_cover_foreground_cover_padding = 2131296377;
    /**
     * The last two fields are literals, 2131296453 and 2131296454, so they are compile-time
     * constants inlined into their callers.
     */
    public static final int waiting_point_circle_radius = 2131296453;
    public static final int waiting_points_margin = 2131296454;

    static {
        // The static block runs once, when the class is initialized. Each blank final above must
        // be assigned exactly once in it, or the class fails to compile. So removing any
        // assignment here, adding a second one, or adding a blank field above without a matching
        // line here is a compile error.
        activity_album_clipping_header_max_scroll = 2131296593;
        activity_album_list_view_padding_top = 2131296596;
        activity_artist_clipping_header_max_scroll = 2131296602;
        activity_artist_list_view_padding_top = 2131296605;
        activity_folder_navigation_list_popup_menu_horizontal_offset = 2131296606;
        activity_gallery_covers_cover_radius = 2131296607;
        activity_genre_clipping_header_max_scroll = 2131296614;
        activity_genre_list_view_padding_top = 2131296617;
        activity_playlist_clipping_header_max_scroll = 2131296624;
        activity_playlist_list_view_padding_top = 2131296627;
        activity_radio_clipping_header_max_scroll = 2131296633;
        activity_radio_list_view_padding_top = 2131296636;
        activity_recommendation_clipping_header_height = 2131296637;
        activity_recommendation_container_height = 2131296638;
        activity_share_mix_cover_radius = 2131296645;
        // The assignments follow name order, not value order. This one drops to 2131296298 right
        // after 2131296645 on the line above.
        activity_share_mix_cover_size = 2131296298;
        activity_share_row_items_margin_left = 2131296652;
        activity_soundcloud_user_clipping_header_height = 2131296334;
        activity_soundcloud_user_container_height = 2131296335;
        activity_soundcloud_user_side_padding = 2131296336;
        activity_soundcloud_user_top_padding = 2131296340;
        activity_top_charts_clipping_header_height = 2131296341;
        activity_top_charts_container_height = 2131296342;
        automix_first_cover_rotation = 2131296409;
        automix_menu_bottom_text_margin = 2131296414;
        automix_menu_bottom_text_margin_transition = 2131296415;
        automix_ratio_padding_cover_dynamical = 2131296422;
        automix_translation_text_cover = 2131296433;
        // cover_big and cover_medium get consecutive values here, one below cover_small's literal.
        cover_big = 2131296681;
        cover_medium = 2131296682;
        // The three lib_padding assignments take consecutive values, 2131296355 to 2131296357, and
        // the tab max scroll jumps to 2131296732.
        lib_padding_side = 2131296355;
        lib_padding_top = 2131296356;
        lib_padding_top_only_toolbar = 2131296357;
        lib_tab_maxscroll = 2131296732;
        notification_player_cover_size = 2131296758;
        paddingSettings = 2131296764;
        queue_header_max_scroll = 2131296368;
        queue_list_padding_top = 2131296369;
        // The row cover assignments from here on climb by one per line up to 2131296787, with
        // later ones taking single values in the 2131296789 to 2131296803 range.
        row_album_library_cover_height = 2131296781;
        row_album_library_cover_radius = 2131296782;
        row_album_library_cover_width = 2131296783;
        row_album_simple_cover_height = 2131296784;
        row_album_simple_cover_radius = 2131296785;
        row_album_simple_cover_width = 2131296786;
        row_artist_library_cover_radius = 2131296787;
        row_current_list_cover_radius = 2131296789;
        row_deezer_recommendation_cover_radius = 2131296791;
        row_playlist_library_cover_radius = 2131296799;
        row_radio_library_cover_radius = 2131296800;
        // This is the last assignment. Only after this line do all the blank finals hold their
        // values; during initialization, before its own assignment runs, a blank final int still
        // reads as the default 0.
        row_track_library_cover_radius = 2131296803;
    }
}

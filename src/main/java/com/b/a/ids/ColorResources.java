/*
 * Holds one int constant per color name and nothing more: no methods, no mutable state and no code
 * beyond the literal assignments. Each field is public, static and final with an int literal, so
 * each is a compile-time constant that javac copies into any class that reads it; a changed value
 * reaches that class only once it is recompiled. The 386 values are pairwise distinct and fall
 * into three blocks, 2131558400 to 2131558409, 2131558410 to 2131558833 and 2131558834 to
 * 2131558849. Fields from the three blocks are mixed together, so neither declaration order nor a
 * name prefix tells which block a field is in.
 */
package com.b.a.ids;

/**
 * Being final, the class cannot be subclassed. With no constructor written, Java supplies a public
 * no-argument one, but an instance carries nothing because every member is static, so fields are
 * read through the class name. Since all values are distinct constant expressions, any set of
 * these fields can serve together as case labels in one switch without a duplicate-label compile
 * error.
 */
public final class ColorResources
{
    /**
     * Declaration order does not follow numeric order. This field is 2131558834, while
     * abc_input_method_navigation_guard two lines down is 2131558404, which is 430 lower. A search
     * that needs sorted values, such as Arrays.binarySearch, has to sort a copy first rather than
     * take the fields in the order written.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131558834;
    /**
     * In every _material_dark/_material_light pair declared here, the light value is one above the
     * dark value: 2131558835 = 2131558834 + 1. Nothing in the class enforces this, so an edit can
     * break the pattern silently; a caller that adds 1 to a dark id depends on it.
     */
    public static final int abc_background_cache_hint_selector_material_light = 2131558835;
    /**
     * This value sits in the lowest block, 2131558400 to 2131558409. The block's ten fields are
     * spread across the file: lib_fragment_background, lib_item_separator,
     * search_settings_background, search_settings_item_separator, this field, the three
     * abc_search_url_text_ state variants and the two accent_ fields. The block ends one below
     * action_bar_background at 2131558410.
     */
    public static final int abc_input_method_navigation_guard = 2131558404;
    public static final int abc_primary_text_disable_only_material_dark = 2131558836;
    public static final int abc_primary_text_disable_only_material_light = 2131558837;
    public static final int abc_primary_text_material_dark = 2131558838;
    public static final int abc_primary_text_material_light = 2131558839;
    /**
     * A shared name stem does not mean nearby values. abc_search_url_text is 2131558840 in the
     * high block, while its _normal, _pressed and _selected variants take 2131558405 to 2131558407
     * in the low block, 433 to 435 lower.
     */
    public static final int abc_search_url_text = 2131558840;
    public static final int abc_search_url_text_normal = 2131558405;
    public static final int abc_search_url_text_pressed = 2131558406;
    public static final int abc_search_url_text_selected = 2131558407;
    public static final int abc_secondary_text_material_dark = 2131558841;
    public static final int abc_secondary_text_material_light = 2131558842;
    public static final int accent_material_dark = 2131558408;
    public static final int accent_material_light = 2131558409;
    /**
     * This field starts the main block, where values rise strictly in declaration order up to
     * white at 2131558833. The block skips numbers. For example, 2131558411 lies between this
     * field and activity_ad_splash_background at 2131558412 and belongs to no field. In all, 61
     * numbers in this block are unassigned, so a field's value cannot be worked out from its
     * position.
     */
    public static final int action_bar_background = 2131558410;
    public static final int activity_ad_splash_background = 2131558412;
    public static final int activity_transparent_background = 2131558413;
    public static final int app_background = 2131558414;
    public static final int application_orange_color = 2131558415;
    /**
     * The 28 automix_ fields run from 2131558416 to 2131558443 with no gap. Their order is the
     * alphabetical order of their names, so automix_background + 27 equals
     * automix_top_menu_text_color.
     */
    public static final int automix_background = 2131558416;
    public static final int automix_background_color_filter = 2131558417;
    public static final int automix_background_header = 2131558418;
    public static final int automix_bottom_menu_background = 2131558419;
    public static final int automix_button_add_line_color = 2131558420;
    public static final int automix_button_add_track_background_normal = 2131558421;
    public static final int automix_button_add_track_background_pressed = 2131558422;
    public static final int automix_button_add_track_first_circle = 2131558423;
    public static final int automix_button_add_track_second_circle = 2131558424;
    public static final int automix_button_background = 2131558425;
    public static final int automix_button_background_pressed = 2131558426;
    public static final int automix_button_background_rounded = 2131558427;
    public static final int automix_button_background_rounded_pressed = 2131558428;
    public static final int automix_cover_list_background = 2131558429;
    public static final int automix_default_color_deck_a = 2131558430;
    public static final int automix_default_color_deck_b = 2131558431;
    /**
     * The six automix_error_track_source_ fields take the consecutive values 2131558432 to
     * 2131558437, ordered by name suffix.
     */
    public static final int automix_error_track_source_deezer = 2131558432;
    public static final int automix_error_track_source_device = 2131558433;
    public static final int automix_error_track_source_drive = 2131558434;
    public static final int automix_error_track_source_dropbox = 2131558435;
    public static final int automix_error_track_source_soundcloud = 2131558436;
    public static final int automix_error_track_source_vimeo = 2131558437;
    public static final int automix_row_track_background_text = 2131558438;
    public static final int automix_row_track_color_text = 2131558439;
    public static final int automix_timer_view_main_color = 2131558440;
    public static final int automix_timer_view_stroke_color = 2131558441;
    public static final int automix_top_menu_background = 2131558442;
    public static final int automix_top_menu_text_color = 2131558443;
    /**
     * The numbers 2131558444 to 2131558446 are skipped between automix_top_menu_text_color and
     * this field. Counting fields from action_bar_background therefore gives the wrong value from
     * here on.
     */
    public static final int background_floating_material_dark = 2131558447;
    public static final int background_floating_material_light = 2131558448;
    public static final int background_material_dark = 2131558449;
    public static final int background_material_light = 2131558450;
    public static final int background_selected_button_gray = 2131558451;
    public static final int background_selected_button_orange = 2131558452;
    public static final int background_selected_button_white = 2131558453;
    public static final int background_tab_pressed = 2131558454;
    public static final int background_vignette = 2131558455;
    public static final int bg_linear_gradient = 2131558456;
    /**
     * black, black_30 and black_40 take the consecutive values 2131558457 to 2131558459. The 30
     * and 40 are only part of the names and have no arithmetic link to the values.
     */
    public static final int black = 2131558457;
    public static final int black_30 = 2131558458;
    public static final int black_40 = 2131558459;
    public static final int bottomSeparatorPlaynSyncButton = 2131558460;
    public static final int bpm_bottom_background = 2131558461;
    /**
     * Fields that differ only by a deck_a/deck_b or A/B suffix are declared next to each other,
     * and the B value is one higher: here 2131558462 and 2131558463. The same holds for the
     * crossfader, cue, loop, pitch-bend, pitch-lock, pitch-slider, pull-down and sync pairs
     * further down.
     */
    public static final int bpm_bottom_text_deck_a = 2131558462;
    public static final int bpm_bottom_text_deck_b = 2131558463;
    public static final int bpm_top_background = 2131558464;
    public static final int bpm_top_text_active = 2131558465;
    public static final int bpm_top_text_inactive = 2131558466;
    public static final int bright_foreground_disabled_material_dark = 2131558467;
    public static final int bright_foreground_disabled_material_light = 2131558468;
    public static final int bright_foreground_inverse_material_dark = 2131558469;
    public static final int bright_foreground_inverse_material_light = 2131558470;
    public static final int bright_foreground_material_dark = 2131558471;
    public static final int bright_foreground_material_light = 2131558472;
    public static final int button_material_dark = 2131558473;
    public static final int button_material_light = 2131558474;
    public static final int cardview_dark_background = 2131558475;
    public static final int cardview_light_background = 2131558476;
    public static final int cardview_shadow_end_color = 2131558477;
    public static final int cardview_shadow_start_color = 2131558478;
    /**
     * 2131558479 is skipped between cardview_shadow_start_color and this field.
     */
    public static final int color_accent = 2131558480;
    public static final int color_control_normal = 2131558481;
    public static final int color_notification_container_deck = 2131558482;
    public static final int color_primary = 2131558483;
    public static final int color_primary_dark = 2131558484;
    public static final int color_selectable_pressed = 2131558485;
    public static final int color_text_primary = 2131558486;
    public static final int color_window_background = 2131558487;
    /**
     * The thirteen fields that share this prefix take 2131558488 to 2131558500 in declaration
     * order, each one above the last.
     */
    public static final int com_facebook_blue = 2131558488;
    public static final int com_facebook_button_background_color = 2131558489;
    public static final int com_facebook_button_background_color_disabled = 2131558490;
    public static final int com_facebook_button_background_color_pressed = 2131558491;
    public static final int com_facebook_button_like_background_color_selected = 2131558492;
    public static final int com_facebook_button_login_silver_background_color = 2131558493;
    public static final int com_facebook_button_login_silver_background_color_pressed = 2131558494;
    public static final int com_facebook_button_send_background_color = 2131558495;
    public static final int com_facebook_button_send_background_color_pressed = 2131558496;
    public static final int com_facebook_likeboxcountview_border_color = 2131558497;
    public static final int com_facebook_likeboxcountview_text_color = 2131558498;
    public static final int com_facebook_likeview_text_color = 2131558499;
    public static final int com_facebook_share_button_text_color = 2131558500;
    public static final int common_action_bar_splitter = 2131558501;
    /**
     * The nine common_signin_btn_ fields here stay in the main block at 2131558502 to 2131558510.
     * Their two siblings below sit elsewhere.
     */
    public static final int common_signin_btn_dark_text_default = 2131558502;
    public static final int common_signin_btn_dark_text_disabled = 2131558503;
    public static final int common_signin_btn_dark_text_focused = 2131558504;
    public static final int common_signin_btn_dark_text_pressed = 2131558505;
    public static final int common_signin_btn_default_background = 2131558506;
    public static final int common_signin_btn_light_text_default = 2131558507;
    public static final int common_signin_btn_light_text_disabled = 2131558508;
    public static final int common_signin_btn_light_text_focused = 2131558509;
    public static final int common_signin_btn_light_text_pressed = 2131558510;
    /**
     * common_signin_btn_text_dark and _light jump to 2131558843 and 2131558844 in the high block.
     * container_header_background then resumes the main block at 2131558513, so 2131558511 and
     * 2131558512 belong to no field.
     */
    public static final int common_signin_btn_text_dark = 2131558843;
    public static final int common_signin_btn_text_light = 2131558844;
    public static final int container_header_background = 2131558513;
    /**
     * The eleven crossfaderColor fields take 2131558514 to 2131558524 without a gap.
     * crossfaderColorCenterLineHoveredDeckA and DeckB are consecutive at 2131558515 and
     * 2131558516.
     */
    public static final int crossfaderColorCenterLine = 2131558514;
    public static final int crossfaderColorCenterLineHoveredDeckA = 2131558515;
    public static final int crossfaderColorCenterLineHoveredDeckB = 2131558516;
    public static final int crossfaderColorIndicator = 2131558517;
    public static final int crossfaderColorIndicatorContainer = 2131558518;
    public static final int crossfaderColorStroke = 2131558519;
    public static final int crossfaderColorThumbBackgroundHover = 2131558520;
    public static final int crossfaderColorThumbBackgroundInactive = 2131558521;
    public static final int crossfaderColorThumbLine = 2131558522;
    public static final int crossfaderColorTrackBackground = 2131558523;
    public static final int crossfaderColorTrackZero = 2131558524;
    /**
     * The eleven cues fields run from 2131558525 to 2131558535. current_list_disable follows at
     * 2131558537, skipping 2131558536, and dialog_bkg at 2131558541 skips 2131558540.
     */
    public static final int cuesBackgroundClearActivated = 2131558525;
    public static final int cuesBackgroundInactive = 2131558526;
    public static final int cuesBackgroundPressed = 2131558527;
    public static final int cuesBackgroundPressedA = 2131558528;
    public static final int cuesBackgroundPressedB = 2131558529;
    public static final int cuesForegroundA = 2131558530;
    public static final int cuesForegroundB = 2131558531;
    public static final int cuesForegroundClearActivated = 2131558532;
    public static final int cuesForegroundUnactivatedA = 2131558533;
    public static final int cuesForegroundUnactivatedB = 2131558534;
    public static final int cuesSeparator = 2131558535;
    public static final int current_list_disable = 2131558537;
    public static final int deckb_black = 2131558538;
    public static final int deckb_white = 2131558539;
    public static final int dialog_bkg = 2131558541;
    public static final int dialog_subtext = 2131558542;
    public static final int dim_foreground_disabled_material_dark = 2131558543;
    public static final int dim_foreground_disabled_material_light = 2131558544;
    public static final int dim_foreground_material_dark = 2131558545;
    public static final int dim_foreground_material_light = 2131558546;
    /**
     * The five renvoza_ fields take 2131558555 to 2131558559. The eight numbers 2131558547 to
     * 2131558554, between dim_foreground_material_light and this field, are unassigned here.
     */
    public static final int renvoza_black = 2131558555;
    public static final int renvoza_orange = 2131558556;
    public static final int renvoza_orange_pressed = 2131558557;
    public static final int renvoza_orange_transparent = 2131558558;
    public static final int renvoza_white = 2131558559;
    public static final int error_color = 2131558560;
    public static final int fab_stroke_end_inner_color = 2131558561;
    public static final int fab_stroke_end_outer_color = 2131558562;
    public static final int fab_stroke_top_inner_color = 2131558563;
    public static final int fab_stroke_top_outer_color = 2131558564;
    public static final int fast_scroll_indicator_bg = 2131558565;
    public static final int fast_scroll_indicator_text = 2131558566;
    public static final int fragment_navigation_drawer_background = 2131558567;
    public static final int fragment_navigation_drawer_limited = 2131558568;
    public static final int fragment_navigation_drawer_pressed = 2131558569;
    /**
     * 2131558570 to 2131558574 are skipped after fragment_navigation_drawer_pressed, and
     * 2131558582 is skipped before lib_activity_background.
     */
    public static final int gallery_covers_text_light = 2131558575;
    public static final int grey_nearby_container = 2131558576;
    public static final int header_menus = 2131558577;
    public static final int highlighted_text_material_dark = 2131558578;
    public static final int highlighted_text_material_light = 2131558579;
    public static final int hint_foreground_material_dark = 2131558580;
    public static final int hint_foreground_material_light = 2131558581;
    /**
     * The lib_ prefix does not match one numeric range. lib_activity_background is 2131558583, yet
     * lib_fragment_background on the next line is 2131558400 and lib_item_separator is 2131558401.
     * The other lib_ fields continue the main block at 2131558584 to 2131558588.
     */
    public static final int lib_activity_background = 2131558583;
    public static final int lib_fragment_background = 2131558400;
    public static final int lib_fragment_connection_deezer_color = 2131558584;
    public static final int lib_fragment_connection_soundcloud_color = 2131558585;
    public static final int lib_item_selected_color = 2131558586;
    public static final int lib_item_separator = 2131558401;
    public static final int lib_track_item_background = 2131558587;
    public static final int lib_track_item_background_pressed = 2131558588;
    public static final int link_text_material_dark = 2131558589;
    public static final int link_text_material_light = 2131558590;
    public static final int lock_background = 2131558591;
    /**
     * The thirteen loop fields take 2131558592 to 2131558604. Each A value is directly followed by
     * its B value, for example loopColorLoopA at 2131558596 and loopColorLoopB at 2131558597.
     */
    public static final int loopBackgroundHovered = 2131558592;
    public static final int loopBackgroundInactive = 2131558593;
    public static final int loopBackgroundPressedA = 2131558594;
    public static final int loopBackgroundPressedB = 2131558595;
    public static final int loopColorLoopA = 2131558596;
    public static final int loopColorLoopB = 2131558597;
    public static final int loopColorLoopUnactivatedA = 2131558598;
    public static final int loopColorLoopUnactivatedB = 2131558599;
    public static final int loopForegroundA = 2131558600;
    public static final int loopForegroundB = 2131558601;
    public static final int loopForegroundUnactivatedA = 2131558602;
    public static final int loopForegroundUnactivatedB = 2131558603;
    public static final int loopSeparator = 2131558604;
    public static final int material_blue_grey_800 = 2131558605;
    public static final int material_blue_grey_900 = 2131558606;
    public static final int material_blue_grey_950 = 2131558607;
    public static final int material_deep_teal_200 = 2131558608;
    public static final int material_deep_teal_500 = 2131558609;
    public static final int mix_seekbar_progress = 2131558610;
    public static final int mix_seekbar_secondary_progress = 2131558611;
    public static final int mix_source_open_background = 2131558612;
    public static final int nearby_background = 2131558613;
    public static final int nearby_dialog_setting_color_accent = 2131558614;
    public static final int nearby_dialog_setting_color_highlight = 2131558615;
    public static final int nearby_dialog_top_color = 2131558616;
    public static final int nearby_like_background = 2131558617;
    public static final int nearby_main_color = 2131558618;
    public static final int nearby_main_color_pressed = 2131558619;
    public static final int nearby_setting_dialog_edit_text = 2131558620;
    public static final int nearby_setting_dialog_hint = 2131558621;
    public static final int nearby_switch_background = 2131558622;
    public static final int nearby_track_like_neutral = 2131558623;
    public static final int nearby_track_separator = 2131558624;
    /**
     * The fourteen newsletter_ fields run from 2131558625 to 2131558638. options_bkg_color then
     * skips 2131558639 to 2131558642, and oval_black_normal skips 2131558644 and 2131558645.
     */
    public static final int newsletter_background = 2131558625;
    public static final int newsletter_button_email = 2131558626;
    public static final int newsletter_button_email_pressed = 2131558627;
    public static final int newsletter_button_facebook = 2131558628;
    public static final int newsletter_button_facebook_pressed = 2131558629;
    public static final int newsletter_button_googleplus = 2131558630;
    public static final int newsletter_button_googleplus_pressed = 2131558631;
    public static final int newsletter_congratulation_footer_background = 2131558632;
    public static final int newsletter_congratulation_footer_text = 2131558633;
    public static final int newsletter_congratulation_text = 2131558634;
    public static final int newsletter_congratulation_title = 2131558635;
    public static final int newsletter_edittext = 2131558636;
    public static final int newsletter_text = 2131558637;
    public static final int newsletter_title = 2131558638;
    public static final int options_bkg_color = 2131558643;
    public static final int oval_black_normal = 2131558646;
    public static final int oval_black_pressed = 2131558647;
    /**
     * From pitchBendBackgroundInactive at 2131558648 to pitchsliderColorTrackZero at 2131558677,
     * thirty pitch-related fields take thirty consecutive values. This holds although four
     * different prefixes are used.
     */
    public static final int pitchBendBackgroundInactive = 2131558648;
    public static final int pitchBendBackgroundPressedA = 2131558649;
    public static final int pitchBendBackgroundPressedB = 2131558650;
    public static final int pitchBendForegroundActiveA = 2131558651;
    public static final int pitchBendForegroundActiveB = 2131558652;
    public static final int pitchBendForegroundInactiveA = 2131558653;
    public static final int pitchBendForegroundInactiveB = 2131558654;
    public static final int pitchBendSeparator = 2131558655;
    public static final int pitchColorIndicator = 2131558656;
    public static final int pitchColorThumbBackgroundExterHover = 2131558657;
    public static final int pitchColorThumbBackgroundExterInactive = 2131558658;
    public static final int pitchColorThumbBackgroundInterHover = 2131558659;
    public static final int pitchColorThumbBackgroundInterInactive = 2131558660;
    public static final int pitchColorTrackBackground = 2131558661;
    public static final int pitchColorTrackZero = 2131558662;
    public static final int pitch_lock_button_text_color_active_A = 2131558663;
    public static final int pitch_lock_button_text_color_active_B = 2131558664;
    public static final int pitch_lock_button_text_color_inactive_A = 2131558665;
    public static final int pitch_lock_button_text_color_inactive_B = 2131558666;
    public static final int pitchsliderColorCenterLine = 2131558667;
    public static final int pitchsliderColorCenterLineHoveredA = 2131558668;
    public static final int pitchsliderColorCenterLineHoveredB = 2131558669;
    public static final int pitchsliderColorIndicator = 2131558670;
    public static final int pitchsliderColorIndicatorContainer = 2131558671;
    public static final int pitchsliderColorStroke = 2131558672;
    public static final int pitchsliderColorThumbBackgroundHover = 2131558673;
    public static final int pitchsliderColorThumbBackgroundInactive = 2131558674;
    public static final int pitchsliderColorThumbLine = 2131558675;
    public static final int pitchsliderColorTrackBackground = 2131558676;
    public static final int pitchsliderColorTrackZero = 2131558677;
    /**
     * The platine_ values are not contiguous: 2131558679, 2131558682 and then 2131558684 to
     * 2131558686. This leaves 2131558680, 2131558681 and 2131558683 unassigned between them, and
     * 2131558687 before play_store_color.
     */
    public static final int platine_band_bkg = 2131558679;
    public static final int platine_general_grey = 2131558682;
    public static final int platine_left_band = 2131558684;
    public static final int platine_left_band_background = 2131558685;
    public static final int platine_left_band_stroke = 2131558686;
    public static final int play_store_color = 2131558688;
    public static final int play_store_color_pressed = 2131558689;
    public static final int primary_dark_material_dark = 2131558690;
    public static final int primary_dark_material_light = 2131558691;
    public static final int primary_material_dark = 2131558692;
    public static final int primary_material_light = 2131558693;
    public static final int primary_text_default_material_dark = 2131558694;
    public static final int primary_text_default_material_light = 2131558695;
    public static final int primary_text_disabled_material_dark = 2131558696;
    public static final int primary_text_disabled_material_light = 2131558697;
    public static final int pullDownLeftSeparator = 2131558698;
    public static final int pullDownSelectedButtonBackgroundDeckA = 2131558699;
    public static final int pullDownSelectedButtonBackgroundDeckB = 2131558700;
    public static final int pullDownSeparator = 2131558701;
    public static final int queue_header_text = 2131558702;
    public static final int queue_undo_background = 2131558703;
    public static final int queue_undo_text = 2131558704;
    public static final int rating_style_accent_color = 2131558705;
    public static final int rating_style_progress_background_tint = 2131558706;
    public static final int rating_style_progress_tint = 2131558707;
    public static final int rating_style_secondary_progress_tint = 2131558708;
    public static final int reco_title_background = 2131558709;
    public static final int reco_type_album = 2131558710;
    public static final int reco_type_flow = 2131558711;
    public static final int reco_type_playlist = 2131558712;
    public static final int reco_type_radio = 2131558713;
    public static final int reco_type_single = 2131558714;
    public static final int ripple_material_dark = 2131558715;
    public static final int ripple_material_light = 2131558716;
    public static final int row_menu_item_selected_color = 2131558717;
    public static final int row_multi_source_search_result_background = 2131558718;
    public static final int row_nearby_nb_track = 2131558719;
    public static final int row_track_number_text_color = 2131558720;
    public static final int search_background = 2131558721;
    public static final int search_edittext_background = 2131558722;
    public static final int search_hint = 2131558723;
    public static final int search_icon_tint = 2131558724;
    public static final int search_item_selected_color = 2131558725;
    /**
     * search_settings_background and search_settings_item_separator are 2131558402 and 2131558403
     * in the low block. They surround search_settings_item_color, which is 2131558726 in the main
     * block.
     */
    public static final int search_settings_background = 2131558402;
    public static final int search_settings_item_color = 2131558726;
    public static final int search_settings_item_separator = 2131558403;
    public static final int search_text = 2131558727;
    public static final int secondary_text_default_material_dark = 2131558728;
    public static final int secondary_text_default_material_light = 2131558729;
    public static final int secondary_text_disabled_material_dark = 2131558730;
    public static final int secondary_text_disabled_material_light = 2131558731;
    public static final int selector_color_deezer = 2131558732;
    public static final int selector_color_default = 2131558733;
    public static final int selector_color_drive = 2131558734;
    public static final int selector_color_dropbox = 2131558735;
    public static final int selector_color_local = 2131558736;
    public static final int selector_color_soundcloud = 2131558737;
    public static final int selector_color_vimeo = 2131558738;
    public static final int settings_background = 2131558739;
    public static final int shadow_end_color = 2131558740;
    public static final int shadow_mid_color = 2131558741;
    public static final int shadow_start_color = 2131558742;
    public static final int share_background = 2131558743;
    public static final int share_mix_background_dark = 2131558744;
    public static final int share_mix_background_light = 2131558745;
    public static final int share_mix_row_text_dark = 2131558746;
    public static final int share_mix_text_button = 2131558747;
    public static final int share_mix_text_dark = 2131558748;
    public static final int share_mix_text_light = 2131558749;
    public static final int snackbar_background_color = 2131558750;
    public static final int soundsystem_bpmedit_spectrum_background_color = 2131558751;
    public static final int soundsystem_bpmedit_spectrum_freq_high_orange = 2131558752;
    public static final int soundsystem_bpmedit_spectrum_freq_low_orange = 2131558753;
    public static final int soundsystem_bpmedit_spectrum_freq_med_orange = 2131558754;
    /**
     * The twenty soundsystem_cue_ fields take 2131558755 to 2131558774 in the alphabetical order
     * of their suffixes, so default_1 to default_4 sit between blue and fuchsia. A
     * base-plus-offset lookup follows that order: soundsystem_cue_aqua + 3 = 2131558758, which is
     * soundsystem_cue_default_1, not a named color.
     */
    public static final int soundsystem_cue_aqua = 2131558755;
    public static final int soundsystem_cue_black = 2131558756;
    public static final int soundsystem_cue_blue = 2131558757;
    public static final int soundsystem_cue_default_1 = 2131558758;
    public static final int soundsystem_cue_default_2 = 2131558759;
    public static final int soundsystem_cue_default_3 = 2131558760;
    public static final int soundsystem_cue_default_4 = 2131558761;
    public static final int soundsystem_cue_fuchsia = 2131558762;
    public static final int soundsystem_cue_gray = 2131558763;
    public static final int soundsystem_cue_green = 2131558764;
    public static final int soundsystem_cue_lime = 2131558765;
    public static final int soundsystem_cue_maroon = 2131558766;
    public static final int soundsystem_cue_navy = 2131558767;
    public static final int soundsystem_cue_olive = 2131558768;
    public static final int soundsystem_cue_purple = 2131558769;
    public static final int soundsystem_cue_red = 2131558770;
    public static final int soundsystem_cue_silver = 2131558771;
    public static final int soundsystem_cue_teal = 2131558772;
    public static final int soundsystem_cue_white = 2131558773;
    public static final int soundsystem_cue_yellow = 2131558774;
    /**
     * The seven soundsystem_dual_large_spectrum_ fields take 2131558775 to 2131558781, bottom
     * before top, and high, low, med within each. The large_spectrum and little_spectrum groups
     * below follow directly at 2131558782 to 2131558795.
     */
    public static final int soundsystem_dual_large_spectrum_background_color = 2131558775;
    public static final int soundsystem_dual_large_spectrum_bottom_high_freq = 2131558776;
    public static final int soundsystem_dual_large_spectrum_bottom_low_freq = 2131558777;
    public static final int soundsystem_dual_large_spectrum_bottom_med_freq = 2131558778;
    public static final int soundsystem_dual_large_spectrum_top_high_freq = 2131558779;
    public static final int soundsystem_dual_large_spectrum_top_low_freq = 2131558780;
    public static final int soundsystem_dual_large_spectrum_top_med_freq = 2131558781;
    public static final int soundsystem_large_spectrum_background_color = 2131558782;
    public static final int soundsystem_large_spectrum_freq_high_orange = 2131558783;
    public static final int soundsystem_large_spectrum_freq_high_white = 2131558784;
    public static final int soundsystem_large_spectrum_freq_low_orange = 2131558785;
    public static final int soundsystem_large_spectrum_freq_low_white = 2131558786;
    public static final int soundsystem_large_spectrum_freq_med_orange = 2131558787;
    public static final int soundsystem_large_spectrum_freq_med_white = 2131558788;
    public static final int soundsystem_little_spectrum_background_color = 2131558789;
    public static final int soundsystem_little_spectrum_elapse_border_orange = 2131558790;
    public static final int soundsystem_little_spectrum_elapse_border_white = 2131558791;
    public static final int soundsystem_little_spectrum_elapse_central_orange = 2131558792;
    public static final int soundsystem_little_spectrum_elapse_central_white = 2131558793;
    public static final int soundsystem_little_spectrum_remain_orange = 2131558794;
    public static final int soundsystem_little_spectrum_remain_white = 2131558795;
    /**
     * spectrum_bkg is 2131558797, skipping 2131558796. The next field jumps to 2131558810, leaving
     * the twelve numbers 2131558798 to 2131558809 unassigned.
     */
    public static final int spectrum_bkg = 2131558797;
    public static final int switch_thumb_disabled_material_dark = 2131558810;
    public static final int switch_thumb_disabled_material_light = 2131558811;
    /**
     * switch_thumb_material_dark and _light are 2131558848 and 2131558849, the highest values in
     * the class. 2131558845 to 2131558847 are unassigned below them. Integer.MAX_VALUE is
     * 15,924,798 above 2131558849, so adding any smaller non-negative int to a field here cannot
     * overflow.
     */
    public static final int switch_thumb_material_dark = 2131558848;
    public static final int switch_thumb_material_light = 2131558849;
    public static final int switch_thumb_normal_material_dark = 2131558812;
    public static final int switch_thumb_normal_material_light = 2131558813;
    /**
     * The sync fields take 2131558814 to 2131558816, and tab_unselected_color follows at
     * 2131558817.
     */
    public static final int syncBackground = 2131558814;
    public static final int syncForegroundButtonDeckA = 2131558815;
    public static final int syncForegroundButtonDeckB = 2131558816;
    public static final int tab_unselected_color = 2131558817;
    /**
     * 2131558818 to 2131558825 are skipped before transparent.
     */
    public static final int transparent = 2131558826;
    /**
     * white at 2131558833 is the top of the main block, after 2131558827 to 2131558832 are
     * skipped. The high block starts exactly one above, at 2131558834, with
     * abc_background_cache_hint_selector_material_dark.
     */
    public static final int white = 2131558833;
}

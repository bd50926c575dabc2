/*
 * Maps each of 338 names to a fixed int id, with no methods and no state beyond these constants.
 * Names are sorted in ASCII order, and values mostly rise with that order from 2130837504 to
 * 2130838071, so 338 of the 568 values in that span are used and no two fields share one. Every
 * field is static final with a constant initializer, so Java copies the number into each class
 * that reads it at compile time; changing a value here does not reach callers until they are
 * recompiled too.
 */
package com.b.a.ids;

/**
 * Final, so it cannot be subclassed. No constructor is declared, so Java supplies a public
 * no-argument one, but an instance would carry nothing because every member is static.
 */
public final class DrawableIds {
    /**
     * Lowest value in the class, 2130837504. It sorts first because the underscore (0x5F) comes
     * before every lowercase letter (0x61 and up) in ASCII, and the next field takes 2130837505.
     */
    public static final int _dz_dialog_close = 2130837504;
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837505;
    public static final int abc_btn_borderless_material = 2130837506;
    public static final int abc_btn_check_material = 2130837507;
    /**
     * The suffixes 000 and 015 differ by 15, but the ids 2130837508 and 2130837509 differ by 1.
     * Digits in a name are not an offset into the id, so a caller must not build an id from a
     * suffix number.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837508;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837509;
    public static final int abc_btn_default_mtrl_shape = 2130837510;
    public static final int abc_btn_radio_material = 2130837511;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837512;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837513;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837514;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837515;
    /**
     * Same rule as the 000/015 pair: suffixes 00001 and 00012 map to the adjacent ids 2130837516
     * and 2130837517.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837516;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837517;
    public static final int abc_cab_background_internal_bg = 2130837518;
    public static final int abc_cab_background_top_material = 2130837519;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837520;
    public static final int abc_dialog_material_background_dark = 2130837521;
    public static final int abc_dialog_material_background_light = 2130837522;
    public static final int abc_edit_text_material = 2130837523;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837524;
    public static final int abc_ic_clear_mtrl_alpha = 2130837525;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837527;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837528;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837530;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837531;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837532;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837533;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837534;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837535;
    /**
     * Here the dark and light pair differs by one, 2130837536 and 2130837537, only because the two
     * names sort next to each other. Elsewhere in the class the gap is larger, so one member of a
     * pair cannot be derived from the other.
     */
    public static final int abc_item_background_holo_dark = 2130837536;
    public static final int abc_item_background_holo_light = 2130837537;
    public static final int abc_list_divider_mtrl_alpha = 2130837538;
    public static final int abc_list_focused_holo = 2130837539;
    public static final int abc_list_longpressed_holo = 2130837540;
    public static final int abc_list_pressed_holo_dark = 2130837541;
    public static final int abc_list_pressed_holo_light = 2130837542;
    /**
     * Both selector transition fields are adjacent, 2130837543 and 2130837544, and the disabled
     * and plain selector pairs follow them at 2130837545 through 2130837548, all in name order.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2130837543;
    public static final int abc_list_selector_background_transition_holo_light = 2130837544;
    public static final int abc_list_selector_disabled_holo_dark = 2130837545;
    public static final int abc_list_selector_disabled_holo_light = 2130837546;
    public static final int abc_list_selector_holo_dark = 2130837547;
    public static final int abc_list_selector_holo_light = 2130837548;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837549;
    public static final int abc_popup_background_mtrl_mult = 2130837550;
    public static final int abc_ratingbar_full_material = 2130837551;
    public static final int abc_spinner_mtrl_am_alpha = 2130837552;
    public static final int abc_spinner_textfield_background_material = 2130837553;
    public static final int abc_switch_thumb_material = 2130837554;
    public static final int abc_switch_track_mtrl_alpha = 2130837555;
    public static final int abc_tab_indicator_material = 2130837556;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837557;
    public static final int abc_text_cursor_mtrl_alpha = 2130837558;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837559;
    public static final int abc_textfield_default_mtrl_alpha = 2130837560;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837561;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837562;
    public static final int abc_textfield_search_material = 2130837563;
    /**
     * The step of one continues across the change of prefix, from 2130837563 on the last abc_
     * field to 2130837564 here.
     */
    public static final int add_to_queue_ic = 2130837564;
    public static final int arrow_ic = 2130837565;
    public static final int arrow_icon = 2130837566;
    public static final int automix_add_song = 2130837567;
    public static final int automix_alert_ic = 2130837568;
    public static final int automix_arrow = 2130837569;
    public static final int automix_deezer_ic = 2130837570;
    public static final int automix_device_ic = 2130837571;
    public static final int automix_drive_ic = 2130837572;
    public static final int automix_dropbox_ic = 2130837573;
    public static final int automix_random = 2130837574;
    public static final int automix_soundcloud_ic = 2130837575;
    public static final int automix_vimeo_ic = 2130837576;
    /**
     * Jumps from 2130837576 on the previous field to 2130837579, so 2130837577 and 2130837578
     * belong to no field in this class. Code that walks ids by adding one would land on values
     * with no name here.
     */
    public static final int background_tab = 2130837579;
    /**
     * Takes 2130837581, so 2130837580 between background_tab and this field has no name in this
     * class.
     */
    public static final int bg_btn_borderless = 2130837581;
    public static final int bg_btn_borderless_transparent = 2130837582;
    public static final int bg_btn_borderless_transparent_deezer = 2130837583;
    public static final int bg_btn_borderless_transparent_drive = 2130837584;
    public static final int bg_btn_borderless_transparent_dropbox = 2130837585;
    public static final int bg_btn_borderless_transparent_local = 2130837586;
    public static final int bg_btn_borderless_transparent_recommendation = 2130837587;
    public static final int bg_btn_borderless_transparent_search = 2130837588;
    public static final int bg_btn_borderless_transparent_soundcloud = 2130837589;
    public static final int bg_btn_borderless_transparent_soundcloud_user = 2130837590;
    public static final int bg_btn_borderless_transparent_top_charts = 2130837591;
    public static final int bg_btn_borderless_transparent_vimeo = 2130837592;
    public static final int bg_btn_nearby = 2130837593;
    public static final int bg_btn_nearby_background_default = 2130837594;
    public static final int bg_btn_nearby_background_pressed = 2130837595;
    public static final int bg_btn_notification_automix_borderless = 2130837596;
    public static final int bg_dark_circle = 2130837597;
    public static final int bg_deezer_connect = 2130837598;
    public static final int bg_drive_connect = 2130837599;
    public static final int bg_dropbox_connect = 2130837600;
    public static final int bg_gradient_uniform = 2130837601;
    /**
     * Skips 2130837602, following 2130837601 on bg_gradient_uniform.
     */
    public static final int bg_linear_gradient_bottom = 2130837603;
    public static final int bg_linear_gradient_top = 2130837604;
    public static final int bg_nearby_connect = 2130837605;
    public static final int bg_row_album_simple = 2130837606;
    public static final int bg_row_current_list = 2130837607;
    public static final int bg_row_multi_source_search_result = 2130837608;
    public static final int bg_row_track_number = 2130837609;
    public static final int bg_soundcloud_connect = 2130837610;
    /**
     * Takes 2130837615 after 2130837610 on bg_soundcloud_connect, leaving the four values
     * 2130837611 through 2130837614 with no field here.
     */
    public static final int bg_vimeo_connect = 2130837615;
    /**
     * Takes 2130837617, leaving 2130837616 unnamed after bg_vimeo_connect.
     */
    public static final int bkg_automix_time = 2130837617;
    public static final int bkg_platine_container_waiting_points = 2130837618;
    public static final int btn_automix_add_track_background = 2130837619;
    public static final int btn_automix_add_track_background_normal = 2130837620;
    public static final int btn_automix_add_track_background_pressed = 2130837621;
    public static final int btn_automix_back_to_start = 2130837622;
    public static final int btn_automix_background = 2130837623;
    public static final int btn_automix_background_rounded = 2130837624;
    public static final int btn_automix_background_rounded_default = 2130837625;
    public static final int btn_automix_background_rounded_pressed = 2130837626;
    /**
     * Takes 2130837632 after 2130837626, leaving the five values 2130837627 through 2130837631
     * unnamed. The fields from here to com_facebook_tooltip_blue_xout then step by one up to
     * 2130837649.
     */
    public static final int com_facebook_button_background = 2130837632;
    public static final int com_facebook_button_icon = 2130837633;
    public static final int com_facebook_button_like_background = 2130837634;
    public static final int com_facebook_button_like_icon_selected = 2130837635;
    public static final int com_facebook_button_login_silver_background = 2130837636;
    public static final int com_facebook_button_send_background = 2130837637;
    public static final int com_facebook_button_send_icon = 2130837638;
    public static final int com_facebook_close = 2130837639;
    public static final int com_facebook_profile_picture_blank_portrait = 2130837640;
    public static final int com_facebook_profile_picture_blank_square = 2130837641;
    public static final int com_facebook_tooltip_black_background = 2130837642;
    public static final int com_facebook_tooltip_black_bottomnub = 2130837643;
    public static final int com_facebook_tooltip_black_topnub = 2130837644;
    public static final int com_facebook_tooltip_black_xout = 2130837645;
    public static final int com_facebook_tooltip_blue_background = 2130837646;
    public static final int com_facebook_tooltip_blue_bottomnub = 2130837647;
    public static final int com_facebook_tooltip_blue_topnub = 2130837648;
    public static final int com_facebook_tooltip_blue_xout = 2130837649;
    public static final int common_full_open_on_phone = 2130837650;
    public static final int common_ic_googleplayservices = 2130837651;
    /**
     * The icon_dark and icon_light fields are 2130837652 and 2130837659, seven apart, because the
     * five disabled and focus variants sort between them. This shows why a light variant cannot be
     * computed as dark plus one.
     */
    public static final int common_signin_btn_icon_dark = 2130837652;
    public static final int common_signin_btn_icon_disabled_dark = 2130837653;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837654;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837655;
    public static final int common_signin_btn_icon_disabled_light = 2130837656;
    public static final int common_signin_btn_icon_focus_dark = 2130837657;
    public static final int common_signin_btn_icon_focus_light = 2130837658;
    public static final int common_signin_btn_icon_light = 2130837659;
    public static final int common_signin_btn_icon_normal_dark = 2130837660;
    public static final int common_signin_btn_icon_normal_light = 2130837661;
    public static final int common_signin_btn_icon_pressed_dark = 2130837662;
    public static final int common_signin_btn_icon_pressed_light = 2130837663;
    /**
     * The text_ group repeats the icon_ group's layout twelve values higher: text_dark is
     * 2130837664 against icon_dark at 2130837652. That offset holds only while both groups keep
     * the same member names.
     */
    public static final int common_signin_btn_text_dark = 2130837664;
    public static final int common_signin_btn_text_disabled_dark = 2130837665;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837666;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837667;
    public static final int common_signin_btn_text_disabled_light = 2130837668;
    public static final int common_signin_btn_text_focus_dark = 2130837669;
    public static final int common_signin_btn_text_focus_light = 2130837670;
    public static final int common_signin_btn_text_light = 2130837671;
    public static final int common_signin_btn_text_normal_dark = 2130837672;
    public static final int common_signin_btn_text_normal_light = 2130837673;
    public static final int common_signin_btn_text_pressed_dark = 2130837674;
    public static final int common_signin_btn_text_pressed_light = 2130837675;
    /**
     * Takes 2130837677, leaving 2130837676 unnamed. The eight crossfader_curve_ fields that follow
     * are consecutive, 2130837677 through 2130837684.
     */
    public static final int crossfader_curve_constantpower = 2130837677;
    public static final int crossfader_curve_dipped = 2130837678;
    public static final int crossfader_curve_fastcut = 2130837679;
    public static final int crossfader_curve_scratchcut = 2130837680;
    public static final int crossfader_curve_slowcut = 2130837681;
    public static final int crossfader_curve_slowfade = 2130837682;
    public static final int crossfader_curve_standard = 2130837683;
    public static final int crossfader_curve_transition = 2130837684;
    /**
     * Takes 2130837711 after 2130837684, so the 26 values 2130837685 through 2130837710 have no
     * field in this class.
     */
    public static final int dialog_text_selector = 2130837711;
    public static final int directory_icon = 2130837712;
    public static final int directory_up = 2130837713;
    public static final int drawer_shadow = 2130837714;
    /**
     * Skips 2130837715, which falls between drawer_shadow and this field.
     */
    public static final int fab_background = 2130837716;
    public static final int facebook_ic = 2130837717;
    public static final int file_icon = 2130837718;
    public static final int full_header = 2130837719;
    /**
     * Takes 2130837723 after 2130837719, leaving the three values 2130837720 through 2130837722
     * unnamed.
     */
    public static final int google_ic = 2130837723;
    public static final int header_large = 2130837724;
    public static final int header_queue = 2130837725;
    public static final int header_white_background_rounded_top_right = 2130837726;
    public static final int ic_action_file_folder = 2130837727;
    public static final int ic_action_navigation_close = 2130837728;
    public static final int ic_apps = 2130837729;
    public static final int ic_arrow_splash = 2130837730;
    public static final int ic_automix = 2130837731;
    public static final int ic_back = 2130837732;
    public static final int ic_cast_dark = 2130837733;
    public static final int ic_cast_disabled_light = 2130837734;
    public static final int ic_cast_light = 2130837735;
    public static final int ic_cast_off_light = 2130837736;
    /**
     * The three numbered fields are consecutive, 2130837737, 2130837738 and 2130837739, so on_N
     * equals 2130837737 plus N for N from 0 to 2. Nothing keeps that true if a name is added that
     * sorts between them, so indexing by arithmetic depends on the current listing.
     */
    public static final int ic_cast_on_0_light = 2130837737;
    public static final int ic_cast_on_1_light = 2130837738;
    public static final int ic_cast_on_2_light = 2130837739;
    public static final int ic_cast_on_light = 2130837740;
    /**
     * Takes 2130837742 after 2130837740, leaving 2130837741 unnamed.
     */
    public static final int ic_close = 2130837742;
    public static final int ic_close_splash = 2130837743;
    public static final int ic_cover_album = 2130837744;
    public static final int ic_cover_album_big = 2130837745;
    public static final int ic_cover_artist = 2130837746;
    public static final int ic_cover_artist_big = 2130837747;
    public static final int ic_cover_bg = 2130837748;
    public static final int ic_cover_nearby_room = 2130837749;
    public static final int ic_cover_playlist = 2130837750;
    public static final int ic_cover_playlist_big = 2130837751;
    public static final int ic_cover_track = 2130837752;
    public static final int ic_cover_track_big = 2130837753;
    public static final int ic_deezer = 2130837754;
    public static final int ic_deezer_connect = 2130837755;
    public static final int ic_delete = 2130837756;
    public static final int ic_device = 2130837757;
    public static final int ic_dj_name = 2130837758;
    public static final int ic_dl_mix = 2130837759;
    public static final int ic_drawer = 2130837760;
    public static final int ic_drive = 2130837761;
    public static final int ic_drive_connect = 2130837762;
    public static final int ic_dropbox = 2130837763;
    public static final int ic_dropbox_connect = 2130837764;
    public static final int ic_edit_cover = 2130837765;
    public static final int ic_folder = 2130837766;
    public static final int ic_launcher = 2130837767;
    public static final int ic_like = 2130837768;
    public static final int ic_local = 2130837769;
    public static final int ic_media_pause = 2130837770;
    public static final int ic_media_play = 2130837771;
    public static final int ic_media_route_disabled_mono_dark = 2130837772;
    public static final int ic_media_route_off_mono_dark = 2130837773;
    /**
     * The ic_media_route_on_ numbered trio, 2130837774 through 2130837776, follows the same
     * consecutive pattern as the ic_cast_on_ trio, but with a different base.
     */
    public static final int ic_media_route_on_0_mono_dark = 2130837774;
    public static final int ic_media_route_on_1_mono_dark = 2130837775;
    public static final int ic_media_route_on_2_mono_dark = 2130837776;
    public static final int ic_media_route_on_mono_dark = 2130837777;
    public static final int ic_menu_nearby_info = 2130837778;
    public static final int ic_multisource = 2130837779;
    public static final int ic_music_track = 2130837780;
    public static final int ic_my_mixs = 2130837781;
    public static final int ic_nearby = 2130837782;
    public static final int ic_nearby_connect = 2130837783;
    public static final int ic_nearby_switch = 2130837784;
    public static final int ic_notification = 2130837785;
    public static final int ic_notification_arrow = 2130837786;
    public static final int ic_notification_automix = 2130837787;
    public static final int ic_order = 2130837788;
    /**
     * Pause dark and light are 2130837789 and 2130837790. ic_play sorts between them and
     * ic_play_dark, so ic_play_dark is 2130837792, not pause_dark plus two plus one.
     */
    public static final int ic_pause_dark = 2130837789;
    public static final int ic_pause_light = 2130837790;
    public static final int ic_play = 2130837791;
    public static final int ic_play_dark = 2130837792;
    public static final int ic_play_light = 2130837793;
    public static final int ic_player_next = 2130837794;
    public static final int ic_plusone_medium_off_client = 2130837795;
    public static final int ic_plusone_small_off_client = 2130837796;
    public static final int ic_plusone_standard_off_client = 2130837797;
    public static final int ic_plusone_tall_off_client = 2130837798;
    public static final int ic_queue = 2130837799;
    public static final int ic_queue_action_delete = 2130837800;
    public static final int ic_queue_alternative = 2130837801;
    public static final int ic_queue_alternative_list = 2130837802;
    public static final int ic_refresh = 2130837803;
    public static final int ic_search = 2130837804;
    public static final int ic_search_menu = 2130837805;
    public static final int ic_search_sources = 2130837806;
    public static final int ic_setting_dark = 2130837807;
    public static final int ic_setting_light = 2130837808;
    public static final int ic_settings = 2130837809;
    public static final int ic_sort_by = 2130837810;
    public static final int ic_soundcloud = 2130837811;
    public static final int ic_soundcloud_connect = 2130837812;
    /**
     * Takes 2130837814, leaving 2130837813 unnamed after ic_soundcloud_connect.
     */
    public static final int ic_tree_child = 2130837814;
    /**
     * Takes 2130837827, so the twelve values 2130837815 through 2130837826 have no field here.
     */
    public static final int ic_validate = 2130837827;
    public static final int ic_vimeo = 2130837828;
    public static final int ic_vimeo_connect = 2130837829;
    /**
     * Takes 2130837865 after 2130837829, leaving the 35 values 2130837830 through 2130837864
     * unnamed.
     */
    public static final int library_item_selector = 2130837865;
    public static final int lockscreen_cover_free = 2130837867;
    public static final int lockscreen_cover_pro = 2130837868;
    public static final int login_eding = 2130837869;
    /**
     * Takes 2130837871, leaving 2130837870 unnamed after login_eding.
     */
    public static final int mail_ic = 2130837871;
    public static final int messenger_bubble_large_blue = 2130837872;
    public static final int messenger_bubble_large_white = 2130837873;
    public static final int messenger_bubble_small_blue = 2130837874;
    public static final int messenger_bubble_small_white = 2130837875;
    public static final int messenger_button_blue_bg_round = 2130837876;
    public static final int messenger_button_blue_bg_selector = 2130837877;
    public static final int messenger_button_send_round_shadow = 2130837878;
    public static final int messenger_button_white_bg_round = 2130837879;
    public static final int messenger_button_white_bg_selector = 2130837880;
    public static final int mix_seekbar = 2130837881;
    public static final int mr_ic_audio_vol = 2130837882;
    public static final int mr_ic_media_route_connecting_mono_dark = 2130837883;
    public static final int mr_ic_media_route_connecting_mono_light = 2130837884;
    public static final int mr_ic_media_route_mono_dark = 2130837885;
    public static final int mr_ic_media_route_mono_light = 2130837886;
    public static final int mr_ic_pause_dark = 2130837887;
    public static final int mr_ic_pause_light = 2130837888;
    public static final int mr_ic_play_dark = 2130837889;
    public static final int mr_ic_play_light = 2130837890;
    public static final int mr_ic_settings_dark = 2130837891;
    public static final int mr_ic_settings_light = 2130837892;
    public static final int nearby_container_background = 2130837893;
    public static final int nearby_mini_heart = 2130837894;
    public static final int nearby_switch_bt_off = 2130837895;
    public static final int nearby_switch_bt_on = 2130837896;
    /**
     * Each newsletter_button_ name comes as a triple of plain, normal and pressed on consecutive
     * values; for email these are 2130837897, 2130837898 and 2130837899. Sorting puts the plain
     * name first because it is a prefix of the other two.
     */
    public static final int newsletter_button_email = 2130837897;
    public static final int newsletter_button_email_normal = 2130837898;
    public static final int newsletter_button_email_pressed = 2130837899;
    public static final int newsletter_button_facebook = 2130837900;
    public static final int newsletter_button_facebook_normal = 2130837901;
    public static final int newsletter_button_facebook_pressed = 2130837902;
    public static final int newsletter_button_googleplus = 2130837903;
    public static final int newsletter_button_googleplus_normal = 2130837904;
    public static final int newsletter_button_googleplus_pressed = 2130837905;
    public static final int notification_deck_container_background = 2130837906;
    /**
     * The only field whose value breaks the ascending order. It sits between 2130837906 and
     * 2130837907 but holds 2130838071, the largest value in the class, so the values are not
     * sorted in declaration order.
     */
    public static final int notification_template_icon_bg = 2130838071;
    /**
     * Continues from 2130837906 on notification_deck_container_background, as if the field above
     * were not there.
     */
    public static final int notification_txt_indicator_background_deck_a = 2130837907;
    public static final int notification_txt_indicator_background_deck_b = 2130837908;
    public static final int notification_txt_indicator_background_next = 2130837909;
    /**
     * Takes 2130837914 after 2130837909, leaving the four values 2130837910 through 2130837913
     * unnamed.
     */
    public static final int oval_black = 2130837914;
    public static final int oval_black_normal = 2130837915;
    public static final int oval_black_pressed = 2130837916;
    public static final int pause_bt = 2130837917;
    /**
     * Takes 2130837920 after pause_bt at 2130837917, so 2130837918 and 2130837919 have no field
     * here.
     */
    public static final int play_bt = 2130837920;
    /**
     * Takes 2130838009 after 2130837920, leaving the 88 values 2130837921 through 2130838008
     * unnamed, the widest such run in the class.
     */
    public static final int progress_drawable_renvoza = 2130838009;
    public static final int queue_decka = 2130838010;
    public static final int queue_deckb = 2130838011;
    public static final int queue_empty_picture = 2130838012;
    /**
     * Takes 2130838023 after queue_empty_picture at 2130838012, leaving the ten values 2130838013
     * through 2130838022 unnamed. The fields from here through snackbar_background then step by
     * one up to 2130838038.
     */
    public static final int rounded_blue_rectangle_inactive = 2130838023;
    public static final int rounded_blue_rectangle_pressed = 2130838024;
    public static final int rounded_blue_rectangle_selector = 2130838025;
    public static final int rounded_search_settings_background = 2130838026;
    public static final int rounded_transparent_black_rectangle = 2130838027;
    public static final int rounded_transparent_black_rectangle_recomandations = 2130838028;
    public static final int row_item_list_background_rounded_bottom = 2130838029;
    public static final int row_item_list_background_rounded_up = 2130838030;
    public static final int row_item_list_background_rounded_up_bottom = 2130838031;
    public static final int scrollbar_background = 2130838032;
    public static final int search_more_button_background = 2130838033;
    public static final int search_settings_item_selector = 2130838034;
    public static final int search_toolbar_rounded = 2130838035;
    public static final int selector_navigation_drawer_item = 2130838036;
    public static final int shadow_bottom = 2130838037;
    public static final int snackbar_background = 2130838038;
    /**
     * Takes 2130838057 after 2130838038, so the eighteen values 2130838039 through 2130838056 have
     * no field here.
     */
    public static final int store_bande_lib = 2130838057;
    /**
     * Last field in declaration order, at 2130838058, but not the largest value:
     * notification_template_icon_bg holds 2130838071.
     */
    public static final int store_icone = 2130838058;
}

/*
 * Holds named int constants, one per layout, for code that needs a layout id; the class has no
 * methods and no mutable state. The constants come in two groups whose values interleave, so both
 * groups must be checked together when looking a value up or adding one. Each field is a static
 * final int set from a literal, so the compiler copies its value into every class that reads it,
 * and a changed number takes effect there only after those classes are recompiled.
 */
package com.b.a.ids;

/**
 * This class contains the layouts ids of the module specific resources
 */
public final class LayoutIds {

    /**
     * The first group runs from 2130968603 up to 2130968811 and is in ascending order except at
     * fragment_navigation_drawer_library. Each value is a constant expression, so it can be used
     * as a case label in a switch over layout ids.
     */
    public static final int activity_album = 2130968603;
    public static final int activity_album_header = 2130968605;
    public static final int activity_artist = 2130968606;
    public static final int activity_artist_header = 2130968608;
    public static final int activity_automix = 2130968609;
    public static final int activity_folder_navigation = 2130968613;
    public static final int activity_gallery_covers = 2130968614;
    public static final int activity_genre = 2130968615;
    public static final int activity_genre_header = 2130968617;
    public static final int activity_library = 2130968618;
    public static final int activity_nearby_playlist = 2130968621;
    public static final int activity_playlist = 2130968626;
    public static final int activity_playlist_header = 2130968628;
    public static final int activity_preference = 2130968629;
    public static final int activity_radio = 2130968630;
    public static final int activity_radio_header = 2130968632;
    public static final int activity_recommendation = 2130968633;
    public static final int activity_search = 2130968634;
    public static final int activity_search_detail = 2130968635;
    public static final int activity_search_settings = 2130968636;
    public static final int activity_share_mix_edition = 2130968637;
    public static final int activity_share_mix_share = 2130968638;
    public static final int activity_soundcloud_user = 2130968639;
    public static final int activity_top_charts = 2130968641;
    public static final int activity_webview = 2130968643;
    public static final int card_recommendation = 2130968646;
    public static final int dialog_add_all = 2130968655;
    public static final int dialog_add_to_playlist = 2130968656;
    public static final int dialog_add_to_playlist_row_playlist = 2130968657;
    public static final int dialog_delete_mix = 2130968658;
    public static final int dialog_edit_text = 2130968660;
    public static final int dialog_preference_automix = 2130968662;
    public static final int dialog_preference_pitch = 2130968663;
    public static final int dialog_share_mix = 2130968665;
    public static final int dialog_start_automix_without_wifi = 2130968667;
    public static final int fragment_albums_for_me = 2130968668;
    public static final int fragment_artists_for_me = 2130968669;
    public static final int fragment_categories_genre = 2130968670;
    public static final int fragment_favorited_tracks_for_me = 2130968672;
    public static final int fragment_favorited_tracks_for_user = 2130968673;
    public static final int fragment_file_explorer = 2130968674;
    public static final int fragment_following_for_me = 2130968676;
    public static final int fragment_list_albums = 2130968677;
    public static final int fragment_list_artists = 2130968678;
    public static final int fragment_list_mixes = 2130968679;
    public static final int fragment_list_playlists = 2130968680;
    public static final int fragment_list_tracks = 2130968681;
    public static final int fragment_multisource_playlists = 2130968682;
    public static final int fragment_music_source_library = 2130968683;
    public static final int fragment_navigation_drawer = 2130968684;
    public static final int fragment_navigation_drawer_header = 2130968685;
    public static final int fragment_nearby_client = 2130968687;
    public static final int fragment_nearby_connect = 2130968688;
    public static final int fragment_playlists_for_user = 2130968690;
    public static final int fragment_queue = 2130968691;
    public static final int fragment_radios_for_me = 2130968692;
    public static final int fragment_recommendations = 2130968695;
    public static final int fragment_top_charts = 2130968696;
    public static final int fragment_tracks_for_me = 2130968697;
    public static final int fragment_tracks_for_user = 2130968698;
    public static final int fragment_trending_tracks = 2130968699;
    /**
     * This entry is out of numeric order: 2130968686 falls between
     * fragment_navigation_drawer_header (2130968685) and fragment_nearby_client (2130968687), so a
     * lookup that assumes this group is sorted by value would miss it.
     */
    public static final int fragment_navigation_drawer_library = 2130968686;
    public static final int header_limited_version = 2130968700;
    public static final int header_mix = 2130968701;
    /**
     * The library_ entries here cover 2130968709 to 2130968722, but 2130968716 to 2130968718 are
     * named in the second group as library_localsource and the two library_navigation_drawer
     * entries.
     */
    public static final int library_deezer = 2130968709;
    public static final int library_deezer_connection = 2130968710;
    public static final int library_drive = 2130968711;
    public static final int library_drive_connection = 2130968712;
    public static final int library_dropbox = 2130968713;
    public static final int library_dropbox_connection = 2130968714;
    public static final int library_loading_footer = 2130968715;
    public static final int library_soundcloud = 2130968719;
    public static final int library_soundcloud_connection = 2130968720;
    public static final int library_vimeo = 2130968721;
    public static final int library_vimeo_connection = 2130968722;
    public static final int nearby_dialog_settings = 2130968733;
    public static final int nearby_playlist_header = 2130968734;
    public static final int notification_automix = 2130968735;
    public static final int notification_automix_big = 2130968736;
    public static final int notification_platine = 2130968739;
    public static final int notification_platine_big = 2130968740;
    public static final int row_album_library = 2130968771;
    public static final int row_album_simple = 2130968772;
    public static final int row_artist_library = 2130968773;
    public static final int row_audio_file = 2130968774;
    public static final int row_automix_empty = 2130968775;
    public static final int row_automix_track = 2130968776;
    public static final int row_current_list = 2130968777;
    /**
     * row_current_list_headers (2130968779) and row_current_list_header (2130968778, in the second
     * group) differ by one letter and have different values, so swapping one name for the other
     * picks a different layout.
     */
    public static final int row_current_list_headers = 2130968779;
    public static final int row_directory = 2130968780;
    public static final int row_editable_playlist_track = 2130968781;
    public static final int row_file_explorer = 2130968782;
    public static final int row_gallery_cover = 2130968783;
    public static final int row_genre_library = 2130968784;
    public static final int row_hierarchy_drop_down = 2130968785;
    public static final int row_menu_item = 2130968786;
    public static final int row_mix_library = 2130968787;
    public static final int row_multi_source_search_result = 2130968788;
    public static final int row_nearby_playlist = 2130968789;
    public static final int row_nearby_track = 2130968790;
    public static final int row_playlist_library = 2130968791;
    public static final int row_radio_library = 2130968792;
    public static final int row_search_settings = 2130968793;
    public static final int row_share_app = 2130968794;
    public static final int row_track_library = 2130968796;
    public static final int row_track_number = 2130968797;
    public static final int row_undo = 2130968798;
    public static final int row_user_library = 2130968799;
    public static final int time_automix_view = 2130968806;
    public static final int title_presentation_automix = 2130968807;
    public static final int view_multi_source_result_presenter = 2130968809;
    public static final int view_single_source_result_presenter = 2130968810;
    /**
     * At 2130968811 this is the highest value in the class. The first group holds 113 constants
     * and the second 86, 199 in all, spread between 2130968576 and 2130968811, a span of 236
     * values, so some values in that span have no name here.
     */
    public static final int vinyl_automix_view = 2130968811;

    /**
     * The second group is strictly ascending from 2130968576, the lowest value in the class, to
     * 2130968805, and its values fill gaps left by the first group. For example,
     * activity_album_clipping_header at 2130968604 sits between activity_album (2130968603) and
     * activity_album_header (2130968605).
     */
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
    public static final int activity_ad_splash_default = 2130968601;
    public static final int activity_ad_splash_footerbanner = 2130968602;
    public static final int activity_album_clipping_header = 2130968604;
    public static final int activity_artist_clipping_header = 2130968607;
    public static final int activity_connection_soundcloud = 2130968610;
    public static final int activity_connection_vimeo = 2130968611;
    public static final int activity_crossfader_settings = 2130968612;
    public static final int activity_genre_clipping_header = 2130968616;
    public static final int activity_playlist_clipping_header = 2130968627;
    public static final int activity_radio_clipping_header = 2130968631;
    public static final int activity_usb = 2130968642;
    public static final int com_facebook_activity_layout = 2130968647;
    public static final int com_facebook_login_fragment = 2130968648;
    public static final int com_facebook_tooltip_bubble = 2130968649;
    public static final int design_navigation_item = 2130968650;
    public static final int design_navigation_item_header = 2130968651;
    public static final int design_navigation_item_separator = 2130968652;
    public static final int design_navigation_item_subheader = 2130968653;
    public static final int design_navigation_menu = 2130968654;
    public static final int dialog_edit_record_name = 2130968659;
    public static final int dialog_no_internet = 2130968661;
    public static final int dialog_rename_mix = 2130968664;
    public static final int dialog_share_music = 2130968666;
    public static final int fragment_empty_view = 2130968671;
    public static final int fragment_follower_for_me = 2130968675;
    public static final int fragment_playlists_for_me = 2130968689;
    public static final int fragment_rating = 2130968693;
    public static final int header_recommandation = 2130968702;
    public static final int layout_snackbar = 2130968705;
    public static final int layout_snackbar_include = 2130968706;
    public static final int layout_tab_icon = 2130968707;
    public static final int layout_tab_text = 2130968708;
    public static final int library_localsource = 2130968716;
    public static final int library_navigation_drawer_header = 2130968717;
    public static final int library_navigation_drawer_item = 2130968718;
    public static final int list_fast_scroll = 2130968723;
    public static final int messenger_button_send_blue_large = 2130968724;
    public static final int messenger_button_send_blue_round = 2130968725;
    public static final int messenger_button_send_blue_small = 2130968726;
    public static final int messenger_button_send_white_large = 2130968727;
    public static final int messenger_button_send_white_round = 2130968728;
    public static final int messenger_button_send_white_small = 2130968729;
    public static final int mr_media_route_chooser_dialog = 2130968730;
    public static final int mr_media_route_controller_material_dialog_b = 2130968731;
    public static final int mr_media_route_list_item = 2130968732;
    public static final int notification_media_action = 2130968737;
    public static final int notification_media_cancel_action = 2130968738;
    public static final int notification_template_big_media = 2130968741;
    public static final int notification_template_big_media_narrow = 2130968742;
    public static final int notification_template_lines = 2130968743;
    public static final int notification_template_media = 2130968744;
    public static final int notification_template_part_chronometer = 2130968745;
    public static final int notification_template_part_time = 2130968746;
    public static final int preference_image = 2130968770;
    public static final int row_current_list_header = 2130968778;
    public static final int row_share_source = 2130968795;
    public static final int select_dialog_item_material = 2130968800;
    public static final int select_dialog_multichoice_material = 2130968801;
    public static final int select_dialog_singlechoice_material = 2130968802;
    public static final int support_lib_activity_support = 2130968804;
    /**
     * This is the largest value in the second group. Only first-group entries such as
     * time_automix_view through vinyl_automix_view (2130968806 to 2130968811) lie above it, and
     * 2130968803, between select_dialog_singlechoice_material and support_lib_activity_support,
     * has no name in either group.
     */
    public static final int support_simple_spinner_dropdown_item = 2130968805;
}

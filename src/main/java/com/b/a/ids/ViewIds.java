/*
 * Holds a flat table of named int constants and nothing else, with no methods, no changing state
 * and no call order to keep. Every field is public, static and final with a literal initializer,
 * so each is a compile-time constant. javac copies the value into every class that reads it
 * instead of loading it from this class at run time. Fields are loosely grouped by shared name
 * prefixes, and within a group the values sit close together but in a different order from the
 * listing.
 */
package com.b.a.ids;

/**
 * Declared final so it cannot be subclassed, and it declares no constructor, so the compiler
 * supplies a default one. Every member is static, so a reader writes the class name and field, as
 * in ViewIds.toolbar. Any field can stand wherever an int constant expression is required,
 * including a switch case label.
 */
public final class ViewIds {
	/**
	 * Each field carries its own literal, so inserting or moving a field never shifts another's
	 * value. A new literal must not exceed 2147483647, the largest int, or the file will not
	 * compile. action0, at 2131624452, shows that listing position says nothing about value: the
	 * next field, action_bar, is 2131624053.
	 */
	public final static int action0=2131624452;
	/**
	 * Because these values are inlined at compile time, changing action_bar from 2131624053 here
	 * leaves any already compiled class still holding 2131624053. Every class that refers to an
	 * edited field must be rebuilt, or it will go on comparing against the old number.
	 */
	public final static int action_bar=2131624053;
	public final static int action_bar_activity_content=2131623936;
	public final static int action_bar_container=2131624052;
	public final static int action_bar_root=2131624048;
	public final static int action_bar_spinner=2131623937;
	public final static int action_bar_subtitle=2131624025;
	public final static int action_bar_title=2131624024;
	public final static int action_context_bar=2131624054;
	public final static int action_divider=2131624473;
	public final static int action_menu_divider=2131623938;
	public final static int action_menu_presenter=2131623939;
	public final static int action_mode_bar=2131624050;
	public final static int action_mode_bar_stub=2131624049;
	public final static int action_mode_close_button=2131624026;
	public final static int action_settings=2131624760;
	/**
	 * The nine ad splash fields use 2131624068 through 2131624076, one value each. The default set
	 * is root 2131624068, image 2131624069 and btn_close 2131624070. The footerbanner set runs
	 * from root 2131624071 to btn_close 2131624076, with btn_dismiss at 2131624073 coming before
	 * banner at 2131624074.
	 */
	public final static int activity_ad_splash_default_btn_close=2131624070;
	public final static int activity_ad_splash_default_image=2131624069;
	public final static int activity_ad_splash_default_root=2131624068;
	public final static int activity_ad_splash_footerbanner_banner=2131624074;
	public final static int activity_ad_splash_footerbanner_btn_action=2131624075;
	public final static int activity_ad_splash_footerbanner_btn_close=2131624076;
	public final static int activity_ad_splash_footerbanner_btn_dismiss=2131624073;
	public final static int activity_ad_splash_footerbanner_image=2131624072;
	public final static int activity_ad_splash_footerbanner_root=2131624071;
	/**
	 * The fourteen activity_album fields cover 2131624077 to 2131624090 with no gaps and no
	 * repeats, so a switch over all of them compiles. Listed order is not value order.
	 * content_container is the lowest at 2131624077, list_view is 2131624078, and
	 * header_artist_name is the highest at 2131624090.
	 */
	public final static int activity_album_clipping_header=2131624079;
	public final static int activity_album_clipping_header_album_name=2131624086;
	public final static int activity_album_clipping_header_artist_name=2131624087;
	public final static int activity_album_clipping_header_background=2131624084;
	public final static int activity_album_clipping_header_bottom_border=2131624085;
	public final static int activity_album_clipping_header_container=2131624082;
	public final static int activity_album_clipping_header_cover=2131624083;
	public final static int activity_album_content_background_cover=2131624081;
	public final static int activity_album_content_container=2131624077;
	public final static int activity_album_header_album_name=2131624089;
	public final static int activity_album_header_artist_name=2131624090;
	public final static int activity_album_header_cover=2131624088;
	public final static int activity_album_list_view=2131624078;
	public final static int activity_album_tool_bar=2131624080;
	/**
	 * The twelve activity_artist fields fill 2131624091 to 2131624102. Relative to
	 * content_container at 2131624091, the offsets are: list_view +1, clipping_header +2, tool_bar
	 * +3, content_background_cover +4, clipping_header_container +5, cover +6, background +7,
	 * bottom_border +8, clipping name +9, header_cover +10 and header name +11. The genre,
	 * playlist and radio groups below repeat this layout exactly.
	 */
	public final static int activity_artist_clipping_header=2131624093;
	public final static int activity_artist_clipping_header_artist_name=2131624100;
	public final static int activity_artist_clipping_header_background=2131624098;
	public final static int activity_artist_clipping_header_bottom_border=2131624099;
	public final static int activity_artist_clipping_header_container=2131624096;
	public final static int activity_artist_clipping_header_cover=2131624097;
	public final static int activity_artist_content_background_cover=2131624095;
	public final static int activity_artist_content_container=2131624091;
	public final static int activity_artist_header_artist_name=2131624102;
	public final static int activity_artist_header_cover=2131624101;
	public final static int activity_artist_list_view=2131624092;
	public final static int activity_artist_tool_bar=2131624094;
	/**
	 * At 2131624027 this value is one above action_mode_close_button (2131624026) and one below
	 * expand_activities_button (2131624028). It lies far from the other activity_ fields, so a
	 * shared prefix cannot be used to guess a value.
	 */
	public final static int activity_chooser_view_content=2131624027;
	/**
	 * The four folder_navigation values fall as listed: empty_view 2131624125, list_view
	 * 2131624124, title 2131624123 and toolbar 2131624122.
	 */
	public final static int activity_folder_navigation_empty_view=2131624125;
	public final static int activity_folder_navigation_list_view=2131624124;
	public final static int activity_folder_navigation_title=2131624123;
	public final static int activity_folder_navigation_toolbar=2131624122;
	/**
	 * Each genre value is its artist counterpart plus 38, with the same offsets from
	 * content_container. For example, clipping_header is 2131624093 for artist and 2131624131 for
	 * genre, and list_view is 2131624092 against 2131624130. genre_name takes the slots that
	 * artist_name uses. Nothing enforces this pattern, so a new field must be given its value by
	 * hand.
	 */
	public final static int activity_genre_clipping_header=2131624131;
	public final static int activity_genre_clipping_header_background=2131624136;
	public final static int activity_genre_clipping_header_bottom_border=2131624137;
	public final static int activity_genre_clipping_header_container=2131624134;
	public final static int activity_genre_clipping_header_cover=2131624135;
	public final static int activity_genre_clipping_header_genre_name=2131624138;
	public final static int activity_genre_content_background_cover=2131624133;
	public final static int activity_genre_content_container=2131624129;
	public final static int activity_genre_header_cover=2131624139;
	public final static int activity_genre_header_genre_name=2131624140;
	public final static int activity_genre_list_view=2131624130;
	public final static int activity_genre_tool_bar=2131624132;
	/**
	 * The playlist group uses the same twelve offsets from content_container at 2131624215, so
	 * header_playlist_name, at offset +11, is 2131624226. The gap to the genre group is 2131624215
	 * − 2131624140 = 75 values, and several of those are used by fields listed elsewhere.
	 */
	public final static int activity_playlist_clipping_header=2131624217;
	public final static int activity_playlist_clipping_header_background=2131624222;
	public final static int activity_playlist_clipping_header_bottom_border=2131624223;
	public final static int activity_playlist_clipping_header_container=2131624220;
	public final static int activity_playlist_clipping_header_cover=2131624221;
	public final static int activity_playlist_clipping_header_playlist_name=2131624224;
	public final static int activity_playlist_content_background_cover=2131624219;
	public final static int activity_playlist_content_container=2131624215;
	public final static int activity_playlist_header_cover=2131624225;
	public final static int activity_playlist_header_playlist_name=2131624226;
	public final static int activity_playlist_list_view=2131624216;
	public final static int activity_playlist_tool_bar=2131624218;
	/**
	 * The radio group repeats the layout once more, based at content_container 2131624228. So
	 * clipping_header is 2131624230 (+2) and header_radio_name is 2131624239 (+11).
	 */
	public final static int activity_radio_clipping_header=2131624230;
	public final static int activity_radio_clipping_header_background=2131624235;
	public final static int activity_radio_clipping_header_bottom_border=2131624236;
	public final static int activity_radio_clipping_header_container=2131624233;
	public final static int activity_radio_clipping_header_cover=2131624234;
	public final static int activity_radio_clipping_header_radio_name=2131624237;
	public final static int activity_radio_content_background_cover=2131624232;
	public final static int activity_radio_content_container=2131624228;
	public final static int activity_radio_header_cover=2131624238;
	public final static int activity_radio_header_radio_name=2131624239;
	public final static int activity_radio_list_view=2131624229;
	public final static int activity_radio_tool_bar=2131624231;
	/**
	 * The seven recommendation fields fill 2131624240 to 2131624246. The offsets from view_pager
	 * are: top_container +1, background +2, solid_color +3, tool_bar +4, name +5 and tabs +6. The
	 * two later seven-field groups ending in _user and top_charts use the same offsets.
	 */
	public final static int activity_recommendation_background=2131624242;
	public final static int activity_recommendation_name=2131624245;
	public final static int activity_recommendation_solid_color=2131624243;
	public final static int activity_recommendation_tabs=2131624246;
	public final static int activity_recommendation_tool_bar=2131624244;
	public final static int activity_recommendation_top_container=2131624241;
	public final static int activity_recommendation_view_pager=2131624240;
	/**
	 * The thirteen activity_search fields cover 2131624247 to 2131624259 with each value used
	 * once. toolbar is the lowest at 2131624247, and its btn_clear and edit_text_search children
	 * follow at 2131624249 and 2131624248. The settings fields take the top three values: toolbar
	 * 2131624257, title 2131624258 and list 2131624259.
	 */
	public final static int activity_search_detail_fragment_container=2131624256;
	public final static int activity_search_detail_toolbar=2131624255;
	public final static int activity_search_pager_sliding_tab_strip=2131624253;
	public final static int activity_search_result_container=2131624252;
	public final static int activity_search_search_description=2131624250;
	public final static int activity_search_search_description_text=2131624251;
	public final static int activity_search_settings_list=2131624259;
	public final static int activity_search_settings_title=2131624258;
	public final static int activity_search_settings_toolbar=2131624257;
	public final static int activity_search_toolbar=2131624247;
	public final static int activity_search_toolbar_btn_clear=2131624249;
	public final static int activity_search_toolbar_edit_text_search=2131624248;
	public final static int activity_search_view_pager=2131624254;
	/**
	 * This user group follows the recommendation layout based at view_pager 2131624272. Adding 32
	 * to a recommendation value gives the matching value here, for example tabs 2131624246 becomes
	 * 2131624278.
	 */
	public final static int activity_soundcloud_user_background=2131624274;
	public final static int activity_soundcloud_user_name=2131624277;
	public final static int activity_soundcloud_user_solid_color=2131624275;
	public final static int activity_soundcloud_user_tabs=2131624278;
	public final static int activity_soundcloud_user_tool_bar=2131624276;
	public final static int activity_soundcloud_user_top_container=2131624273;
	public final static int activity_soundcloud_user_view_pager=2131624272;
	/**
	 * The three support fields fall as listed: btn_send 2131624715, edit_text 2131624714 and
	 * spinner 2131624713.
	 */
	public final static int activity_support_btn_send=2131624715;
	public final static int activity_support_edit_text=2131624714;
	public final static int activity_support_spinner=2131624713;
	/**
	 * top_charts uses the same offsets again, based at view_pager 2131624287, so tabs at +6 is
	 * 2131624293.
	 */
	public final static int activity_top_charts_background=2131624289;
	public final static int activity_top_charts_name=2131624292;
	public final static int activity_top_charts_solid_color=2131624290;
	public final static int activity_top_charts_tabs=2131624293;
	public final static int activity_top_charts_tool_bar=2131624291;
	public final static int activity_top_charts_top_container=2131624288;
	public final static int activity_top_charts_view_pager=2131624287;
	/**
	 * From here the listing mixes values from the low end near 2131623936 with higher ones. For
	 * example, adjust_height is 2131623989 while the alertTitle field two lines on is 2131624037,
	 * so position in the list gives no hint of magnitude.
	 */
	public final static int adjust_height=2131623989;
	public final static int adjust_width=2131623990;
	public final static int alertTitle=2131624037;
	public final static int always=2131623991;
	public final static int art=2131624430;
	public final static int automatic=2131624019;
	/**
	 * Most automix fields lie between 2131624103 (main_container) and 2131624119
	 * (button_add_track). The exceptions are current_track at 2131624718, transition_track at
	 * 2131624719 and the three vinyl_view fields at 2131624733 to 2131624735, far above the rest.
	 * Because these are constants, all of them can share one switch, since their values differ.
	 */
	public final static int automix_background_cover=2131624104;
	public final static int automix_button_add_line=2131624116;
	public final static int automix_button_add_track=2131624119;
	public final static int automix_button_next=2131624107;
	public final static int automix_button_play_pause=2131624111;
	public final static int automix_button_settings=2131624106;
	public final static int automix_button_shuffle=2131624110;
	public final static int automix_button_stop_automix=2131624105;
	public final static int automix_cover_list_background=2131624115;
	public final static int automix_cover_list_button_back_to_start=2131624118;
	public final static int automix_cover_list_view=2131624117;
	public final static int automix_current_track=2131624718;
	public final static int automix_image_next=2131624108;
	public final static int automix_main_container=2131624103;
	public final static int automix_spectrum=2131624112;
	public final static int automix_time_view=2131624114;
	public final static int automix_title_presentation=2131624109;
	public final static int automix_transition_track=2131624719;
	public final static int automix_vinyl=2131624113;
	public final static int automix_vinyl_view_container=2131624733;
	public final static int automix_vinyl_view_main_vinyl=2131624734;
	public final static int automix_vinyl_view_transition_vinyl=2131624735;
	/**
	 * backButton, at 2131624126, falls between activity_folder_navigation_empty_view (2131624125)
	 * and toolbarTitle (2131624127) by value, even though those three are far apart in the
	 * listing.
	 */
	public final static int backButton=2131624126;
	public final static int background=2131624260;
	public final static int beginning=2131623987;
	public final static int bottom=2131623972;
	public final static int box_count=2131624015;
	public final static int button=2131624016;
	public final static int buttonPanel=2131624043;
	public final static int buttons=2131624436;
	public final static int cancel_action=2131624453;
	/**
	 * The eight card_recommendation fields fill 2131624300 to 2131624307. The container
	 * card_recommendation holds the lowest value, cover is next at 2131624301, and artist is the
	 * highest at 2131624307.
	 */
	public final static int card_recommendation=2131624300;
	public final static int card_recommendation_add_mark=2131624303;
	public final static int card_recommendation_artist=2131624307;
	public final static int card_recommendation_cover=2131624301;
	public final static int card_recommendation_overflow_button=2131624305;
	public final static int card_recommendation_title=2131624306;
	public final static int card_recommendation_type=2131624304;
	public final static int card_recommendation_type_container=2131624302;
	/**
	 * center, center_horizontal and center_vertical hold 2131623973, 2131623974 and 2131623975,
	 * next to bottom at 2131623972. Like the other low values, they are plain ints and carry no
	 * flag bits that code could combine.
	 */
	public final static int center=2131623973;
	public final static int center_horizontal=2131623974;
	public final static int center_vertical=2131623975;
	public final static int check=2131624294;
	public final static int checkbox=2131624045;
	public final static int chronometer=2131624476;
	public final static int clamp=2131623999;
	public final static int clip_horizontal=2131623976;
	public final static int clip_vertical=2131623977;
	public final static int collapseActionView=2131623992;
	/**
	 * These seven prefixed fields fill 2131624308 to 2131624314. fragment_container is the lowest
	 * and the tooltip bottom_pointer the highest, so the tooltip's three fields, at 2131624311,
	 * 2131624313 and 2131624314, are not contiguous.
	 */
	public final static int com_facebook_body_frame=2131624310;
	public final static int com_facebook_button_xout=2131624312;
	public final static int com_facebook_fragment_container=2131624308;
	public final static int com_facebook_login_activity_progress_bar=2131624309;
	public final static int com_facebook_tooltip_bubble_view_bottom_pointer=2131624314;
	public final static int com_facebook_tooltip_bubble_view_text_body=2131624313;
	public final static int com_facebook_tooltip_bubble_view_top_pointer=2131624311;
	public final static int containerPreferenceFragment=2131624227;
	public final static int contentPanel=2131624038;
	public final static int cover=2131624639;
	public final static int crossfader_curve=2131624571;
	public final static int custom=2131624042;
	public final static int customPanel=2131624041;
	public final static int decor_content_parent=2131624051;
	public final static int default_activity_button=2131624030;
	public final static int default_control_frame=2131624429;
	/**
	 * deleteButton comes before a field whose third letter is e, so the listing is not in strict
	 * character order. Find a field by searching for its name rather than by where it should fall
	 * alphabetically.
	 */
	public final static int deleteButton=2131624262;
	public final static int deezer_recommandation=2131624369;
	public final static int dialog=2131624002;
	/**
	 * The dialog fields are spread out. title 2131624315, cancel 2131624316, ok 2131624317,
	 * title_progress 2131624318 and progress 2131624319 are followed by the four add_to_playlist
	 * fields at 2131624320 to 2131624323. The two dialog_nearby fields sit much higher at
	 * 2131624439 and 2131624440.
	 */
	public final static int dialog_add_to_playlist_empty_view=2131624321;
	public final static int dialog_add_to_playlist_list_view=2131624320;
	public final static int dialog_add_to_playlist_row_playlist_label=2131624322;
	public final static int dialog_add_to_playlist_row_playlist_radio_button=2131624323;
	public final static int dialog_cancel=2131624316;
	public final static int dialog_checkbox_mp3=2131624330;
	public final static int dialog_checkbox_video=2131624331;
	public final static int dialog_edit_text_edit_text=2131624325;
	public final static int dialog_nearby_edit_dj_name=2131624440;
	public final static int dialog_nearby_edit_playlist=2131624439;
	public final static int dialog_ok=2131624317;
	public final static int dialog_progress=2131624319;
	public final static int dialog_rename=2131624328;
	public final static int dialog_title=2131624315;
	public final static int dialog_title_progress=2131624318;
	public final static int disableHome=2131623953;
	public final static int disconnect=2131624437;
	public final static int display_always=2131624020;
	public final static int dropdown=2131624003;
	public final static int edit_query=2131624055;
	public final static int empty_loading_view=2131624334;
	public final static int empty_text_view=2131624333;
	public final static int end=2131623978;
	public final static int end_padder=2131624480;
	public final static int enterAlways=2131623960;
	public final static int enterAlwaysCollapsed=2131623961;
	public final static int exitUntilCollapsed=2131623962;
	public final static int expand_activities_button=2131624028;
	public final static int expanded_menu=2131624044;
	public final static int explore_list=2131624335;
	public final static int fill=2131623979;
	public final static int fill_horizontal=2131623980;
	public final static int fill_vertical=2131623981;
	public final static int fixed=2131624004;
	public final static int footer_loading_view=2131624415;
	/**
	 * The fragment_ fields do not form one run. The multisource pair is 2131624337 and 2131624338,
	 * the music_source trio runs from view_pager 2131624340 to shadow 2131624342, and
	 * rating_rating_bar and recommendations_grid sit apart at 2131624360 and 2131624361.
	 */
	public final static int fragment_list_mix_list=2131624336;
	public final static int fragment_multisource_empty_view=2131624338;
	public final static int fragment_multisource_playlists_list=2131624337;
	public final static int fragment_music_source_pager_tabs=2131624341;
	public final static int fragment_music_source_shadow=2131624342;
	public final static int fragment_music_source_view_pager=2131624340;
	public final static int fragment_navigation_drawer_header=2131624344;
	public final static int fragment_navigation_drawer_header_progress_bar=2131624345;
	public final static int fragment_navigation_drawer_list=2131624343;
	public final static int fragment_rating_rating_bar=2131624360;
	public final static int fragment_recommendations_grid=2131624361;
	public final static int grid=2131624128;
	/**
	 * header_limited and its three children take 2131624362 to 2131624365, and the three
	 * header_mix fields continue at 2131624366 to 2131624368, so the two header groups are
	 * adjacent by value.
	 */
	public final static int header_limited=2131624362;
	public final static int header_limited_get_it=2131624365;
	public final static int header_limited_icon=2131624364;
	public final static int header_limited_picture=2131624363;
	public final static int header_mix_container=2131624366;
	public final static int header_mix_name=2131624368;
	public final static int header_mix_pic=2131624367;
	public final static int hintProgressBar=2131624329;
	public final static int home=2131623940;
	public final static int homeAsUp=2131623954;
	public final static int icon=2131624032;
	public final static int ifRoom=2131623993;
	public final static int image=2131624029;
	public final static int info=2131624295;
	public final static int information=2131624412;
	public final static int inline=2131624018;
	public final static int large=2131624022;
	public final static int later=2131624414;
	public final static int layout_empty_view=2131624332;
	public final static int left=2131623982;
	public final static int lib_space=2131624339;
	/**
	 * The library_drawer_item trio is 2131624417 to 2131624419. The remaining library_ fields run
	 * from drawer_layout 2131624141 to nearby_switch 2131624145, and navigation_drawer follows at
	 * 2131624146.
	 */
	public final static int library_drawer_item_container=2131624417;
	public final static int library_drawer_item_icon=2131624418;
	public final static int library_drawer_item_name=2131624419;
	public final static int library_drawer_layout=2131624141;
	public final static int library_frame=2131624142;
	public final static int library_nearby_switch=2131624145;
	public final static int library_title=2131624144;
	public final static int library_toolbar=2131624143;
	public final static int line1=2131624474;
	public final static int line3=2131624478;
	public final static int listMode=2131623950;
	public final static int list_fast_scroll=2131624420;
	public final static int list_fast_scroll_list=2131624421;
	public final static int list_fast_scroll_quickscroll=2131624422;
	public final static int list_item=2131624031;
	public final static int listviewApps=2131624261;
	public final static int local_view_pager=2131624416;
	public final static int media_actions=2131624472;
	public final static int media_route_control_frame=2131624428;
	public final static int media_route_list=2131624424;
	public final static int media_route_volume_layout=2131624434;
	public final static int media_route_volume_slider=2131624435;
	/**
	 * The menu_action fields mostly sit in the 2131624740s. nearby_info is the outlier at
	 * 2131624757, above menu_action_search at 2131624745, although it is listed before it.
	 */
	public final static int menu_action_add_all=2131624742;
	public final static int menu_action_add_to_playlist=2131624743;
	public final static int menu_action_add_to_playlist_multisource=2131624744;
	public final static int menu_action_nearby_info=2131624757;
	public final static int menu_action_search=2131624745;
	public final static int menu_library_action_folder=2131624755;
	public final static int menu_library_action_old_mixes=2131624756;
	public final static int menu_library_action_search=2131624740;
	/**
	 * For each of the three suffixed settings sets, the values run logout, switch_user, login in
	 * steps of one, for example 2131624746, 2131624747 and 2131624748. The unsuffixed set runs
	 * login 2131624749, logout 2131624750 and switch_user 2131624751. No formula links a suffix to
	 * its value.
	 */
	public final static int menu_library_action_settings_login=2131624749;
	public final static int menu_library_action_settings_login_deezer=2131624748;
	public final static int menu_library_action_settings_login_mixcloud=2131624754;
	public final static int menu_library_action_settings_login_soundcloud=2131624763;
	public final static int menu_library_action_settings_logout=2131624750;
	public final static int menu_library_action_settings_logout_deezer=2131624746;
	public final static int menu_library_action_settings_logout_mixcloud=2131624752;
	public final static int menu_library_action_settings_logout_soundcloud=2131624761;
	public final static int menu_library_action_settings_switch_user=2131624751;
	public final static int menu_library_action_settings_switch_user_deezer=2131624747;
	public final static int menu_library_action_settings_switch_user_mixcloud=2131624753;
	public final static int menu_library_action_settings_switch_user_soundcloud=2131624762;
	/**
	 * The two menu_playlist fields are 2131623942 and 2131623943, in the low range far below the
	 * other menu_ fields. Code that sorts or bounds menu ids by value cannot assume they are
	 * grouped.
	 */
	public final static int menu_playlist_delete=2131623942;
	public final static int menu_playlist_edit=2131623943;
	public final static int menu_queue_action_clear=2131624759;
	public final static int menu_queue_nearby_settings=2131624758;
	public final static int menu_sort_by=2131624741;
	public final static int menu_user_action_search=2131624764;
	public final static int messenger_send_button=2131624423;
	public final static int middle=2131623988;
	public final static int mini=2131623986;
	public final static int mirror=2131624000;
	public final static int mixArtistNameEditText=2131624268;
	public final static int mixArtistNameTextView=2131624267;
	public final static int mixCover=2131624264;
	public final static int mixSeparatorTextView=2131624263;
	public final static int mixTagsEditText=2131624269;
	public final static int mixTitleEditText=2131624266;
	public final static int mixTitleTextView=2131624265;
	public final static int multiply=2131624007;
	public final static int name=2131624689;
	public final static int navigation_drawer=2131624146;
	public final static int nearby_activity_empty_view=2131624160;
	public final static int nearby_activity_list=2131624159;
	public final static int nearby_client_list=2131624346;
	public final static int nearby_connect_button=2131624354;
	public final static int nearby_connect_icon=2131624353;
	public final static int nearby_empty_text=2131624349;
	public final static int nearby_no_playlist_found_text=2131624351;
	public final static int nearby_playlist_activity_djname=2131624158;
	public final static int nearby_playlist_activity_name=2131624157;
	public final static int nearby_progressbar=2131624348;
	public final static int nearby_retry_btn=2131624352;
	public final static int nearby_toolbar=2131624156;
	public final static int never=2131623994;
	public final static int never_display=2131624021;
	public final static int none=2131623955;
	public final static int normal=2131623951;
	/**
	 * The eleven notification_automix fields fill 2131624441 to 2131624451. The plain set runs
	 * from cover 2131624441 to btn_next 2131624445, and the big set from big_cover 2131624446 to
	 * big_btn_close 2131624451.
	 */
	public final static int notification_automix_big_btn_close=2131624451;
	public final static int notification_automix_big_btn_next=2131624449;
	public final static int notification_automix_big_btn_play_pause=2131624448;
	public final static int notification_automix_big_cover=2131624446;
	public final static int notification_automix_big_track_name=2131624447;
	public final static int notification_automix_big_track_name_next=2131624450;
	public final static int notification_automix_btn_close=2131624442;
	public final static int notification_automix_btn_next=2131624445;
	public final static int notification_automix_btn_play_pause=2131624444;
	public final static int notification_automix_cover=2131624441;
	public final static int notification_automix_track_name=2131624443;
	/**
	 * The seventeen notification_platine fields fill 2131624454 to 2131624470, each value used
	 * once. left_container is the lowest at 2131624454, and the big set starts at
	 * big_left_container 2131624461 and ends at big_btn_close 2131624470.
	 */
	public final static int notification_platine_automix_button=2131624455;
	public final static int notification_platine_big_automix_button=2131624462;
	public final static int notification_platine_big_btn_close=2131624470;
	public final static int notification_platine_big_btn_play_pause_deck_a=2131624466;
	public final static int notification_platine_big_btn_play_pause_deck_b=2131624469;
	public final static int notification_platine_big_cover=2131624463;
	public final static int notification_platine_big_indicator_deckA=2131624464;
	public final static int notification_platine_big_indicator_deckB=2131624467;
	public final static int notification_platine_big_left_container=2131624461;
	public final static int notification_platine_big_track_name_deckA=2131624465;
	public final static int notification_platine_big_track_name_deckB=2131624468;
	public final static int notification_platine_btn_close=2131624457;
	public final static int notification_platine_btn_play_pause_deck_a=2131624460;
	public final static int notification_platine_cover=2131624456;
	public final static int notification_platine_indicator_deckA=2131624458;
	public final static int notification_platine_left_container=2131624454;
	public final static int notification_platine_track_name_deckA=2131624459;
	public final static int now=2131624413;
	public final static int open_graph=2131624012;
	public final static int page=2131624013;
	public final static int pagerTabs=2131624411;
	public final static int parallax=2131623968;
	public final static int parentPanel=2131624034;
	public final static int pin=2131623969;
	public final static int play_pause=2131624431;
	/**
	 * The twenty-two popup_ fields cover 2131624768 to 2131624789 with no gaps or repeats, so they
	 * can all appear as labels in one switch. popup_album_add_all_to_queue is the lowest despite
	 * being listed third, and popup_playlist_library_open is the highest at 2131624789.
	 */
	public final static int popup_album_add_all_to_playlist=2131624769;
	public final static int popup_album_add_all_to_playlist_multisource=2131624770;
	public final static int popup_album_add_all_to_queue=2131624768;
	public final static int popup_artist_library_open=2131624771;
	public final static int popup_mix_add_to_current_queue=2131624772;
	public final static int popup_mix_convert=2131624774;
	public final static int popup_mix_edit=2131624775;
	public final static int popup_mix_remove_from_current_queue=2131624773;
	public final static int popup_mix_share_file=2131624776;
	public final static int popup_mix_share_link=2131624777;
	public final static int popup_music_add_to_current_queue=2131624781;
	public final static int popup_music_add_to_multisource_playlist=2131624784;
	public final static int popup_music_add_to_playlist=2131624783;
	public final static int popup_music_current_list_play_now=2131624778;
	public final static int popup_music_current_list_remove=2131624779;
	public final static int popup_music_play_track=2131624780;
	public final static int popup_music_remove_from_current_queue=2131624782;
	public final static int popup_music_remove_from_playlist=2131624785;
	public final static int popup_music_upload_drive=2131624786;
	public final static int popup_music_upload_dropbox=2131624787;
	public final static int popup_player_sliding_panel_remove_all=2131624788;
	public final static int popup_playlist_library_open=2131624789;
	public final static int progressBar=2131624177;
	public final static int progress_circular=2131623944;
	public final static int progress_horizontal=2131623945;
	public final static int queue_header_automix=2131624612;
	public final static int queue_header_automix_icon=2131624613;
	public final static int queue_header_launch=2131624614;
	public final static int radio=2131624047;
	public final static int recorderEditText=2131624324;
	public final static int repeat=2131624001;
	public final static int right=2131623983;
	public final static int route_name=2131624426;
	/**
	 * The row_album_library fields run from the container at 2131624572 to overflow_button at
	 * 2131624578. row_album_simple and its two children continue at 2131624579 to 2131624581, and
	 * row_album_overflow_button follows at 2131624582.
	 */
	public final static int row_album_library=2131624572;
	public final static int row_album_library_artist=2131624577;
	public final static int row_album_library_cover=2131624573;
	public final static int row_album_library_number_of_tracks=2131624575;
	public final static int row_album_library_overflow_button=2131624578;
	public final static int row_album_library_title=2131624576;
	public final static int row_album_library_title_artist_container=2131624574;
	public final static int row_album_overflow_button=2131624582;
	public final static int row_album_simple=2131624579;
	public final static int row_album_simple_library_cover=2131624580;
	public final static int row_album_simple_library_name=2131624581;
	public final static int row_artist_library=2131624583;
	public final static int row_artist_library_cover=2131624584;
	public final static int row_artist_library_name=2131624585;
	public final static int row_artist_library_overflow_button=2131624586;
	public final static int row_audio_file_icon=2131624587;
	public final static int row_audio_file_name=2131624588;
	public final static int row_audio_file_overflow=2131624589;
	/**
	 * The thirteen row_current_list fields fill 2131624599 to 2131624611. The container is the
	 * lowest, drag_button is 2131624600, and disable is the highest at 2131624611.
	 */
	public final static int row_current_list=2131624599;
	public final static int row_current_list_artist=2131624605;
	public final static int row_current_list_bpm=2131624603;
	public final static int row_current_list_cover=2131624601;
	public final static int row_current_list_delete_button=2131624608;
	public final static int row_current_list_disable=2131624611;
	public final static int row_current_list_drag_button=2131624600;
	public final static int row_current_list_duration=2131624606;
	public final static int row_current_list_library_nb_likes=2131624610;
	public final static int row_current_list_nb_likes_container=2131624609;
	public final static int row_current_list_overflow_button=2131624607;
	public final static int row_current_list_title=2131624604;
	public final static int row_current_list_title_artist_container=2131624602;
	/**
	 * Each deck B field is its deck A counterpart plus 6. For example, containerA 2131624615 pairs
	 * with containerB 2131624621, and artistA 2131624620 with artistB 2131624626. Code that
	 * computes one from the other would depend on this spacing, which nothing here enforces.
	 */
	public final static int row_deck_artistA=2131624620;
	public final static int row_deck_artistB=2131624626;
	public final static int row_deck_containerA=2131624615;
	public final static int row_deck_containerB=2131624621;
	public final static int row_deck_coverA=2131624617;
	public final static int row_deck_coverB=2131624623;
	public final static int row_deck_durationA=2131624618;
	public final static int row_deck_durationB=2131624624;
	public final static int row_deck_pictureA=2131624616;
	public final static int row_deck_pictureB=2131624622;
	public final static int row_deck_titleA=2131624619;
	public final static int row_deck_titleB=2131624625;
	public final static int row_directory_name=2131624627;
	public final static int row_editable_playlist_add_mark=2131624631;
	public final static int row_editable_playlist_number_container=2131624630;
	public final static int row_editable_playlist_track_drag_button=2131624629;
	public final static int row_editable_playlist_track_duration=2131624635;
	public final static int row_editable_playlist_track_number=2131624632;
	public final static int row_editable_playlist_track_number_bpm=2131624634;
	public final static int row_editable_playlist_track_overflow_button=2131624636;
	public final static int row_editable_playlist_track_title=2131624633;
	public final static int row_explore_icon=2131624637;
	public final static int row_explore_text=2131624638;
	public final static int row_genre_name=2131624641;
	public final static int row_hierarchy_drop_down_icon=2131624642;
	public final static int row_hierarchy_drop_down_name=2131624643;
	/**
	 * row_local_playlist_track, at 2131624628, sits between row_directory_name (2131624627) and
	 * the row_editable_playlist fields starting at 2131624629, far from where its name places it
	 * in the listing.
	 */
	public final static int row_local_playlist_track=2131624628;
	public final static int row_menu_item_container=2131624644;
	public final static int row_menu_item_icon=2131624645;
	public final static int row_menu_item_refresh=2131624647;
	public final static int row_menu_item_text=2131624646;
	public final static int row_mix_library=2131624648;
	public final static int row_mix_library_add_mark=2131624650;
	public final static int row_mix_library_cancel=2131624662;
	public final static int row_mix_library_cover=2131624651;
	public final static int row_mix_library_cover_container=2131624649;
	public final static int row_mix_library_duration=2131624653;
	public final static int row_mix_library_open_with=2131624657;
	public final static int row_mix_library_options_container=2131624656;
	public final static int row_mix_library_overflow_button=2131624654;
	public final static int row_mix_library_percent_text=2131624660;
	public final static int row_mix_library_progress_bar=2131624661;
	public final static int row_mix_library_progress_container=2131624659;
	public final static int row_mix_library_share_button=2131624655;
	public final static int row_mix_library_share_mix=2131624658;
	public final static int row_mix_library_title=2131624652;
	public final static int row_multi_source_search_result=2131624663;
	public final static int row_multi_source_search_result_btn_more=2131624666;
	public final static int row_multi_source_search_result_icon=2131624664;
	public final static int row_multi_source_search_result_name=2131624665;
	public final static int row_nearby_playlist_dj=2131624669;
	public final static int row_nearby_playlist_join=2131624668;
	public final static int row_nearby_playlist_name=2131624667;
	public final static int row_nearby_playlist_nb_track=2131624670;
	public final static int row_nearby_track_artist=2131624674;
	public final static int row_nearby_track_cover=2131624671;
	public final static int row_nearby_track_info_container=2131624672;
	public final static int row_nearby_track_like_button=2131624676;
	public final static int row_nearby_track_nb_likes=2131624675;
	public final static int row_nearby_track_title=2131624673;
	public final static int row_playlist_library=2131624677;
	public final static int row_playlist_library_cover=2131624678;
	public final static int row_playlist_library_name=2131624679;
	public final static int row_playlist_library_number_of_tracks=2131624680;
	public final static int row_playlist_library_overflow_button=2131624681;
	public final static int row_radio_library=2131624682;
	public final static int row_radio_library_cover=2131624683;
	public final static int row_radio_library_name=2131624684;
	public final static int row_radio_library_overflow_button=2131624685;
	public final static int row_search_settings_cover=2131624687;
	public final static int row_search_settings_drag_button=2131624686;
	public final static int row_search_settings_title=2131624688;
	public final static int row_share_icon=2131624690;
	/**
	 * The row_track_ fields without a further qualifier run from cover_container 2131624590 to
	 * artist 2131624598. The container row_track_library itself is 2131624640, while its children
	 * use 2131624691 to 2131624699, so a range check on the children would miss the container.
	 */
	public final static int row_track_artist=2131624598;
	public final static int row_track_cover=2131624591;
	public final static int row_track_cover_container=2131624590;
	public final static int row_track_library=2131624640;
	public final static int row_track_library_add_mark=2131624692;
	public final static int row_track_library_artist=2131624697;
	public final static int row_track_library_bpm=2131624695;
	public final static int row_track_library_cover=2131624693;
	public final static int row_track_library_cover_container=2131624691;
	public final static int row_track_library_duration=2131624698;
	public final static int row_track_library_overflow_button=2131624699;
	public final static int row_track_library_title=2131624696;
	public final static int row_track_library_title_artist_container=2131624694;
	public final static int row_track_no_connection_background=2131624594;
	public final static int row_track_no_connection_container=2131624593;
	public final static int row_track_no_connection_source_icon=2131624595;
	/**
	 * The nine row_track_number fields fill 2131624700 to 2131624708, starting with the container
	 * and ending with overflow_button.
	 */
	public final static int row_track_number=2131624700;
	public final static int row_track_number_add_mark=2131624702;
	public final static int row_track_number_bpm=2131624706;
	public final static int row_track_number_duration=2131624707;
	public final static int row_track_number_number=2131624704;
	public final static int row_track_number_number_background=2131624703;
	public final static int row_track_number_number_container=2131624701;
	public final static int row_track_number_overflow_button=2131624708;
	public final static int row_track_number_title=2131624705;
	public final static int row_track_progress_bar=2131624592;
	public final static int row_track_text_container=2131624596;
	public final static int row_track_title=2131624597;
	/**
	 * The undo pair is 2131624709 and 2131624710, and the user pair is 2131624711 and 2131624712.
	 * The values carry straight on into the support fields at 2131624713.
	 */
	public final static int row_undo_deleted=2131624709;
	public final static int row_undo_undo=2131624710;
	public final static int row_user_library=2131624711;
	public final static int row_user_name=2131624712;
	public final static int screen=2131624008;
	public final static int scroll=2131623963;
	public final static int scrollView=2131624039;
	public final static int scrollable=2131624005;
	/**
	 * The search_ fields span 2131624056 (search_bar) to 2131624066 (search_voice_btn). edit_query
	 * at 2131624055 and submit_area at 2131624064 belong to the same numeric run though they are
	 * listed elsewhere.
	 */
	public final static int search_badge=2131624057;
	public final static int search_bar=2131624056;
	public final static int search_button=2131624058;
	public final static int search_close_btn=2131624063;
	public final static int search_edit_frame=2131624059;
	public final static int search_go_btn=2131624065;
	public final static int search_mag_icon=2131624060;
	public final static int search_plate=2131624061;
	public final static int search_src_text=2131624062;
	public final static int search_voice_btn=2131624066;
	public final static int select_dialog_listview=2131624067;
	public final static int settings=2131624427;
	public final static int shareFileButton=2131624271;
	public final static int shareLinkButton=2131624270;
	/**
	 * The three share_mix_menu fields are camera 2131624765, gallery 2131624766 and covers
	 * 2131624767, so value order differs from listing order for the last two.
	 */
	public final static int share_mix_menu_action_camera=2131624765;
	public final static int share_mix_menu_action_covers=2131624767;
	public final static int share_mix_menu_action_gallery=2131624766;
	public final static int shortcut=2131624046;
	public final static int showCustom=2131623956;
	public final static int showHome=2131623957;
	public final static int showTitle=2131623958;
	public final static int sliderAutomix=2131624326;
	public final static int small=2131624023;
	public final static int snackbar_action=2131624409;
	public final static int snackbar_text=2131624408;
	public final static int split_action_bar=2131623947;
	/**
	 * src_atop, src_in and src_over hold 2131624009 to 2131624011, right after multiply
	 * (2131624007) and screen (2131624008). They are separate int values, not bits to combine.
	 */
	public final static int src_atop=2131624009;
	public final static int src_in=2131624010;
	public final static int src_over=2131624011;
	public final static int standard=2131624017;
	public final static int start=2131623984;
	public final static int status_bar_latest_event_content=2131624471;
	public final static int stop=2131624438;
	public final static int submit_area=2131624064;
	public final static int subtitle=2131624433;
	public final static int tabMode=2131623952;
	public final static int text=2131624479;
	public final static int text2=2131624477;
	public final static int textSpacerNoButtons=2131624040;
	public final static int text_wrapper=2131624432;
	public final static int time=2131624475;
	/**
	 * time_automix_main is 2131624716 and time_automix_slave is 2131624717, directly below
	 * automix_current_track at 2131624718.
	 */
	public final static int time_automix_main=2131624716;
	public final static int time_automix_slave=2131624717;
	public final static int title=2131624033;
	public final static int title_bar=2131624425;
	public final static int title_template=2131624036;
	public final static int toolbar=2131624121;
	public final static int toolbarTitle=2131624127;
	public final static int top=2131623985;
	public final static int topPanel=2131624035;
	public final static int tv_value=2131624327;
	public final static int unknown=2131624014;
	public final static int up=2131623948;
	public final static int useLogo=2131623959;
	/**
	 * The five view_current_setlist fields fill 2131624355 to 2131624359: header 355, list_view
	 * 356, empty_view 357, empty_text 358 and empty_separator 359. view_fragment_neabry_retry sits
	 * nearby at 2131624350.
	 */
	public final static int view_current_setlist_empty_separator=2131624359;
	public final static int view_current_setlist_empty_text=2131624358;
	public final static int view_current_setlist_empty_view=2131624357;
	public final static int view_current_setlist_header=2131624355;
	public final static int view_current_setlist_list_view=2131624356;
	public final static int view_fragment_neabry_retry=2131624350;
	public final static int view_fragment_nearby_empty=2131624347;
	/**
	 * Each single-source presenter value is its multi-source counterpart plus 3. For example,
	 * list_view is 2131624727 for multi-source and 2131624730 for single-source, and no_results is
	 * 2131624729 against 2131624732.
	 */
	public final static int view_multi_source_result_presenter_list_view=2131624727;
	public final static int view_multi_source_result_presenter_loader=2131624728;
	public final static int view_multi_source_result_presenter_no_results=2131624729;
	public final static int view_offset_helper=2131623949;
	public final static int view_pager=2131624410;
	public final static int view_single_source_result_presenter_list_view=2131624730;
	public final static int view_single_source_result_presenter_loader=2131624731;
	public final static int view_single_source_result_presenter_no_results=2131624732;
	public final static int webview=2131624120;
	public final static int withText=2131623995;
	/**
	 * wrap_content, at 2131624006, is one above scrollable (2131624005). Being a constant, it can
	 * be tested with == or used as a case label like any other field here.
	 */
	public final static int wrap_content=2131624006;

}

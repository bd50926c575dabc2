/*
 * Holds named int constants for menus and has no methods or mutable state. Because each field is a
 * static final int set from a literal, its value is copied into the classes that read it, so a
 * changed number reaches them only after they are recompiled.
 */
package com.b.a.ids;

/**
 * This class contains the menus ids of the module specific resources
 */
public final class MenuIds {

    /**
     * The 30 values in this group run from 2131755008 to 2131755039 with 2131755014 and 2131755015
     * absent. The two constants at the end supply exactly those, so together the 32 names cover
     * that run without a gap.
     */
    public static final int menu_library_album = 2131755008;
    public static final int menu_library_artist = 2131755009;
    public static final int menu_library_deezer_connected = 2131755010;
    public static final int menu_library_deezer_not_connected = 2131755011;
    public static final int menu_library_drive = 2131755012;
    public static final int menu_library_dropbox = 2131755013;
    public static final int menu_library_genre = 2131755016;
    public static final int menu_library_local = 2131755017;
    public static final int menu_library_local_limited = 2131755018;
    public static final int menu_library_mix_simple = 2131755019;
    public static final int menu_library_nearby_playlist = 2131755020;
    public static final int menu_library_playlist = 2131755021;
    public static final int menu_library_queue = 2131755022;
    public static final int menu_library_queue_limited = 2131755023;
    public static final int menu_library_radio = 2131755024;
    public static final int menu_library_search = 2131755025;
    public static final int menu_library_soundcloud_connected = 2131755026;
    public static final int menu_library_soundcloud_not_connected = 2131755027;
    public static final int menu_library_user = 2131755028;
    public static final int menu_library_vimeo = 2131755029;
    public static final int menu_main = 2131755030;
    public static final int menu_share_mix_cover = 2131755031;
    public static final int popup_album_library = 2131755032;
    public static final int popup_artist_library = 2131755033;
    public static final int popup_mix_library = 2131755034;
    public static final int popup_music_current_list = 2131755035;
    public static final int popup_music_library = 2131755036;
    public static final int popup_player_sliding_panel = 2131755037;
    public static final int popup_playlist_library = 2131755038;
    public static final int popup_radio_library = 2131755039;

    /**
     * These two fill the gap between menu_library_dropbox (2131755013) and menu_library_genre
     * (2131755016), which is why they sit apart from the ascending list above.
     */
    public static final int menu_library_edjingmix_connected = 2131755014;
    public static final int menu_library_edjingmix_not_connected = 2131755015;
}

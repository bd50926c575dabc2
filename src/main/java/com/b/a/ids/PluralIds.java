package com.b.a.ids;

/**
 * This class contains the plurals ids of the module specific resources
 */
public final class PluralIds {

    /**
     * These values are copied into readers at compile time and must match the plural ids the
     * resource build produces.
     */
    public static final int row_album_library_number_of_tracks = 2131689472;
    public static final int row_playlist_library_number_of_tracks = 2131689473;
}

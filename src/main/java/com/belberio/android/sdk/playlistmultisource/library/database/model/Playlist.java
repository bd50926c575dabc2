package com.belberio.android.sdk.playlistmultisource.library.database.model;

/**
 * Row of the playlist table (a Cupboard entity: table and columns are named after the class and
 * its fields).
 */
public class Playlist {

    public Long _id;
    public Long playlist_id;
    public String playlist_name;
    public Long playlist_number_of_track;
    public Long playlist_date_added;
    public Long playlist_date_modified;
    public Integer playlist_state;
}

package com.belberio.android.sdk.playlistmultisource.library.database.model;

/**
 * Row of the playlist item table (a Cupboard entity: table and columns are named after the class
 * and its fields).
 */
public class PlaylistItem {

    public Long _id;
    public Long playlist_item_id;
    public Long playlist_id;
    public long playlist_item_rank;
    public String playlist_item_title;
    public String playlist_item_artist;
    public String playlist_item_album;
    public Long playlist_item_duration;
    public String playlist_item_cover;
    public Integer playlist_item_data_type;
    public Integer playlist_item_source_id;
    public String playlist_item_origin_track_id;
    public String playlist_item_info;
    public Long playlist_item_date_added;
    public Long playlist_item_date_modified;
}

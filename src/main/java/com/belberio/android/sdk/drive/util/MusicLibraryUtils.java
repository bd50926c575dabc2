package com.belberio.android.sdk.drive.util;

import com.belberio.android.sdk.drive.model.item.AlbumItem;
import com.belberio.android.sdk.drive.model.item.ArtistItem;
import com.belberio.android.sdk.drive.model.item.TrackItem;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * All the useful methods for music library management
 */
public class MusicLibraryUtils {

    /**
     * Sort the track list by track title
     * @param trackList the list to be sorted
     */
    public static void sortTracks(List<TrackItem> trackList) {
        // Sorts in place; the caller's list is reordered.
        Collections.sort(trackList, new TrackNameComparator());
    }

    /**
     * Sort the artist list by artist name
     * @param artistList the list to be sorted
     */
    public static void sortArtists(List<ArtistItem> artistList) {
        Collections.sort(artistList, new ArtistNameComparator());
    }

    /**
     * Sort the album list by album name
     * @param albumList the list to be sorted
     */
    public static void sortAlbums(List<AlbumItem> albumList) {
        Collections.sort(albumList, new AlbumNameComparator());
    }

    /**
     * find the {@link TrackItem} with the same details
     * @param inputTrackList the list to look in
     * @param givenTrack the {@link Track} to look for
     * @return the {@link TrackItem} if exists, else null
     */
    public static TrackItem findTrackByDetails(List<TrackItem> inputTrackList, Track givenTrack) {
        for (TrackItem track : inputTrackList) {
            // All four fields must match; names, artist and album are compared case-sensitively.
            if (track.getTrackName().equals(givenTrack.getTrackName()) &&
                    track.getTrackArtist().equals(givenTrack.getTrackArtist()) &&
                    track.getTrackAlbum().equals(givenTrack.getTrackAlbum()) &&
                    track.getTrackDuration() == givenTrack.getTrackDuration()) {
                // First match in list order wins when duplicates exist.
                return track;
            }
        }
        // Null also for an empty list.
        return null;
    }

    /**
     * find the track with the given id
     * @param tracks the list of tracks
     * @param trackId the track data id
     * @return the {@link TrackItem} with the given id is exists, else null
     */
    public static TrackItem findTrackById(List<TrackItem> tracks, String trackId) {
        for (TrackItem track : tracks) {
            // Exact, case-sensitive match; an item with a null id throws.
            if (track.getDataId().equals(trackId)) {
                return track;
            }
        }
        return null;
    }

    /**
     * find the {@link ArtistItem} with the given name
     * @param artistItemList the list to look in
     * @param artistName the name of the {@link ArtistItem} to look for
     * @return the {@link ArtistItem} if exists, else null
     */
    public static ArtistItem findArtistByName(List<ArtistItem> artistItemList, String artistName) {
        for (ArtistItem i : artistItemList) {
            // Exact, case-sensitive match; the first item in list order with that name wins.
            if (i.getArtistName().equals(artistName)) {
                return i;
            }
        }
        return null;
    }

    /**
     * find the {@link AlbumItem} by it's name
     * @param items the list to look in
     * @param albumName the album name to look for
     * @return the {@link AlbumItem} with the given name if exists, else null
     */
    public static AlbumItem findAlbumByName(List<AlbumItem> items, String albumName) {
        for (AlbumItem i : items) {
            // Exact, case-sensitive match; the first item in list order with that name wins.
            if (i.getAlbumName().equals(albumName)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Find the {@link ArtistItem} by it's dataId
     * @param items the list of artists to look in
     * @param id the artist data id
     * @return the {@link ArtistItem} with the specified id if exists, else null
     */
    public static ArtistItem findArtistById(List<ArtistItem> items, String id) {
        for (ArtistItem i : items) {
            // A null id matches nothing, as equals(null) is false.
            if (i.getDataId().equals(id)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Find the {@link AlbumItem} by it's dataId
     * @param items the list of albums to look in
     * @param id the album data id
     * @return the {@link AlbumItem} with the specified id if exists, else null
     */
    public static AlbumItem findAlbumById(List<AlbumItem> items, String id) {
        for (AlbumItem i : items) {
            // A null id matches nothing, as equals(null) is false.
            if (i.getDataId().equals(id)) {
                return i;
            }
        }
        return null;
    }

    /**
     * filter a list of tracks by artist id
     * @param allTracks the list to filter
     * @param artistId the artist id
     * @return the filtered list
     */
    public static List<TrackItem> filterTracksByArtist(List<TrackItem> allTracks, String artistId) {
        // The result is a new list in input order, empty when nothing matches; the input is not
        // changed.
        List<TrackItem> artistTrackList = new ArrayList<TrackItem>();
        for (TrackItem track : allTracks) {
            // Matches on artist id; an item with a null artist id throws.
            if (track.getArtistId().equals(artistId)) {
                artistTrackList.add(track);
            }
        }
        return artistTrackList;
    }

    /**
     * filter a list of tracks by album id
     * @param allTracks the list of tracks to filter
     * @param albumId the album id
     * @return the filtered list
     */
    public static List<TrackItem> filterTracksByAlbum(List<TrackItem> allTracks, String albumId) {
        List<TrackItem> albumTrackList = new ArrayList<TrackItem>();
        for (TrackItem track : allTracks) {
            // Matches on album id; an item with a null album id throws.
            if (track.getAlbumId().equals(albumId)) {
                albumTrackList.add(track);
            }
        }
        return albumTrackList;
    }

    /**
     * filter a list of albums by artist id
     * @param allAlbums the list to filter
     * @param artistId the artist id
     * @return the filtered list
     */
    public static List<AlbumItem> filterAlbumsByArtist(List<AlbumItem> allAlbums, String artistId) {
        List<AlbumItem> artistAlbumList = new ArrayList<AlbumItem>();
        for (AlbumItem album : allAlbums) {
            // Matches on artist id; albums keep their input order.
            if (album.getArtistId().equals(artistId)) {
                artistAlbumList.add(album);
            }
        }
        return artistAlbumList;
    }
}

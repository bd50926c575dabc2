/*
 * Applies one track addition or removal to the track, album and artist lists obtained from the
 * provider, keeping album and artist entries and their track counts in step with the tracks.
 * Albums and artists are matched to the track by case-insensitive name. An add creates a missing
 * entry with a count of one, and a remove drops an entry once its count falls below one.
 */
package com.belberio.android.sdk.library.util;

import com.belberio.android.sdk.dropbox.DropboxLibraryProvider;
import com.belberio.android.sdk.cache.model.AlbumBuilder;
import com.belberio.android.sdk.cache.model.AlbumItem;
import com.belberio.android.sdk.cache.model.AlbumList;
import com.belberio.android.sdk.cache.model.ArtistBuilder;
import com.belberio.android.sdk.cache.model.ArtistItem;
import com.belberio.android.sdk.cache.model.ArtistList;
import com.belberio.android.sdk.cache.model.TrackItem;
import com.belberio.android.sdk.cache.model.TrackList;

public class LibraryUpdater {

    public static void updateLibrary(DropboxLibraryProvider database, TrackItem updateTrack, boolean hasToRemoveTrack) {
        TrackList trackList = database.getTracksConfig();
        AlbumList albumList = database.getAlbumsConfig();
        ArtistList artistList = database.getArtistsConfig();

        // Add or remove track
        if (hasToRemoveTrack) {
            // Removal goes through List.remove(Object), so it depends on TrackItem equality and
            // removes at most one matching entry.
            trackList.getTracks().remove(updateTrack);
        } else {
            trackList.getTracks().add(updateTrack);
        }

        // Update album
        if (updateTrack.getTrackAlbum() != null) {
            AlbumItem cachedAlbum = null;
            for (AlbumItem updatedAlbum : albumList.getAlbums()) {
                if (updatedAlbum.getAlbumName() != null && updatedAlbum.getAlbumName().equalsIgnoreCase(updateTrack.getTrackAlbum())) {
                    cachedAlbum = updatedAlbum;
                    // The first album with a matching name is used, even when several share that
                    // name.
                    break;
                }
            }
            // Add to the list if it do not exist
            if (cachedAlbum == null && !hasToRemoveTrack) {
                cachedAlbum = new AlbumBuilder().withAlbumName(updateTrack.getTrackAlbum()).
                        withArtistName(updateTrack.getTrackArtist()).
                        withArtistId(updateTrack.getGenre()).
                        withTrackCount(1).
                        build();
                updateTrack.setPreviewUrl(cachedAlbum.getDataId());
                albumList.getAlbums().add(cachedAlbum);

            } else if (cachedAlbum != null) {
                // Update number of tracks
                if (hasToRemoveTrack) {
                    cachedAlbum.decrementTrackCount();
                    // Example: an album at count 1 drops to 0 on removal and is taken out of the
                    // list.
                    if (cachedAlbum.getAlbumNbTrack() < 1) {
                        albumList.getAlbums().remove(cachedAlbum);
                    }

                } else {
                    cachedAlbum.incrementTrackCount();
                }
            }
        }

        // Update artist
        if (updateTrack.getTrackArtist() != null) {
            ArtistItem cachedArtist = null;
            for (ArtistItem updatedArtist : artistList.getArtists()) {
                if (updatedArtist.getArtistName() != null && updatedArtist.getArtistName().equalsIgnoreCase(updateTrack.getTrackArtist())) {
                    cachedArtist = updatedArtist;
                    break;
                }
            }
            // Add to the list if it do not exist
            if (cachedArtist == null && !hasToRemoveTrack) {
                cachedArtist = new ArtistBuilder().
                        withArtistName(updateTrack.getTrackArtist()).
                        withTrackCount(1).
                        build();
                updateTrack.setPreviewUrl(cachedArtist.getDataId());
                artistList.getArtists().add(cachedArtist);

            } else if (cachedArtist != null) {
                // Update number of tracks
                if (hasToRemoveTrack) {
                    cachedArtist.decrementTrackCount();
                    // Artists follow the same rule: an entry leaves the list once its count drops
                    // below one.
                    if (cachedArtist.getTrackCount() < 1) {
                        artistList.getArtists().remove(cachedArtist);
                    }

                } else {
                    cachedArtist.incrementTrackCount();
                }
            }
        }
    }

}

/*
 * Delivers one cached category of the media library to one listener, and is meant to be posted to
 * a Handler. MediaStoreLibrary.notifyListeners builds one instance per listener after each loading
 * stage. The type code selects the category: 0 is tracks, 1 artists, 2 albums and 3 playlists. Any
 * other value does nothing. The list is read from the library when run executes, not when the
 * runnable is posted, so a listener sees the cache as it stands at that moment.
 */
package com.belberio.android.sdk.library.cache;

import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

class LibraryNotifier implements Runnable {

    final ResultListener listener;
    final MediaStoreLibrary library;
    final int type;

    LibraryNotifier(MediaStoreLibrary library, int type, ResultListener listener) {
        this.library = library;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Each branch wraps the whole cached list in a fresh PagedResult and calls the matching
        // listener callback. Only the result list is set, so cookie and total keep their
        // PagedResult defaults.
        switch(type) {
            case 0: {
                final PagedResult<Track> trackResult = new PagedResult<Track>();
                trackResult.setResultList(this.library.getCachedTracks());
                this.listener.onAllTracksLoaded(trackResult);
            } break;
            case 1: {
                final PagedResult<Artist> artistResult = new PagedResult<Artist>();
                artistResult.setResultList(this.library.getCachedArtists());
                this.listener.onArtistsLoaded(artistResult);
            } break;
            case 2: {
                final PagedResult<Album> albumResult = new PagedResult<Album>();
                albumResult.setResultList(this.library.getCachedAlbums());
                this.listener.onAlbumsLoaded(albumResult);
            } break;
            case 3: {
                final PagedResult<Playlist> playlistResult = new PagedResult<Playlist>();
                playlistResult.setResultList(this.library.getCachedPlaylists());
                this.listener.onAllPlaylistsLoaded(playlistResult);
            } break;
            default:
                break;
        }

    }
}

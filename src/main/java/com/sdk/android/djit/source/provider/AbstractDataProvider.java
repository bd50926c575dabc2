/*
 * Base of sources behind an account. On top of the MusicSource queries, a subclass must supply a
 * local file for a track, which may need a download reported through DownloadCallback, and an
 * AuthHandler. Every extra query here returns null unless the subclass overrides it. Callers
 * therefore have to null-check the result, because null means the source has no such list, unlike
 * an empty page.
 */
package com.sdk.android.djit.source.provider;

import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.download.DownloadCallback;

import java.io.File;

/**
 * A source behind an account (streaming service, cloud storage, another device). The user
 * queries answer null where the service has no such list.
 */
public abstract class AbstractDataProvider extends MusicSource {

    /**
     * The id is passed unchanged to MusicSource, which keeps it fixed.
     */
    public AbstractDataProvider(int id) {
        super(id);
    }

    /**
     * The local file of the track, downloaded first if needed.
     */
    public abstract File getTrackFile(Track track, DownloadCallback callback);

    /**
     * Subclasses supply the handler used for this source's sign-in.
     */
    public abstract AuthHandler getAuthHandler();

    /**
     * Returns null by default; only a subclass that overrides it returns a page.
     */
    public PagedResult<Track> getTracks(int cookie) {
        return null;
    }

    public PagedResult<Artist> getArtists(int cookie) {
        return null;
    }

    public PagedResult<Album> getAlbums(int cookie) {
        return null;
    }

    public PagedResult<Playlist> getPlaylists(int cookie) {
        return null;
    }

    public PagedResult<Track> getFavoriteTracks(int cookie) {
        return null;
    }

    public PagedResult<Artist> getFavoriteArtists(int cookie) {
        return null;
    }

    public PagedResult<Album> getFavoriteAlbums(int cookie) {
        return null;
    }

    /**
     * The id names the genre, and the default answer is null.
     */
    public PagedResult<Track> getTracksForGenre(String id, int cookie) {
        return null;
    }

    public PagedResult<Playlist> getPlaylistsForGenre(String id, int cookie) {
        return null;
    }

    public PagedResult<Playlist> getPlaylistsForArtist(String id, int cookie) {
        return null;
    }

    /**
     * The id names a user other than the signed-in one, and the default answer is null.
     */
    public PagedResult<Track> getTracksForUser(String id, int cookie) {
        return null;
    }

    public PagedResult<Playlist> getPlaylistsForUser(String id, int cookie) {
        return null;
    }

    public PagedResult<Track> getTracksForRadio(String id, int cookie) {
        return null;
    }

    public PagedResult<Track> getUserTracks(int cookie) {
        return null;
    }

    public PagedResult<Artist> getUserArtists(int cookie) {
        return null;
    }

    public PagedResult<Album> getUserAlbums(int cookie) {
        return null;
    }

    public PagedResult<Playlist> getUserPlaylists(int cookie) {
        return null;
    }

    /**
     * Returns null by default, with no id involved.
     */
    public PagedResult<Track> getTrackSelection(int cookie) {
        return null;
    }

    /**
     * The id names the item that related tracks are looked up for; the default answer is null.
     */
    public PagedResult<Track> getRelatedTracks(String id, int cookie) {
        return null;
    }

    /**
     * Like getRelatedTracks, but for playlists; the default answer is null.
     */
    public PagedResult<Playlist> getRelatedPlaylists(String id, int cookie) {
        return null;
    }
}

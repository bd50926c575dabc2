/*
 * Exercises MediaStoreLibrary as source 0 over three audio rows and one "Gym" playlist that setUp
 * writes into TestMediaStoreProvider through the content resolver. setUp then starts
 * SourceManager, takes source 0 and waits until its load state is 1, so every test starts from a
 * loaded library. The tests check listing order, track lists per album, artist and playlist,
 * case-insensitive name search, and playlist creation, renaming, reordering, removal and deletion,
 * comparing data ids as strings. Each test gets a fresh provider and playlist from setUp.
 */
package com.belberio.android.sdk.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RestAdapter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The local library (source 0) as the app starts it: SourceManager.initialize, registerSources,
 * then getSource(0), over media store rows the test puts in through the content resolver.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaStoreLibraryTest {

    private MediaStoreLibrary library;
    /**
     * Id the provider gave the Gym playlist on insert, read from the last path segment of the
     * returned uri.
     */
    private long gymPlaylist;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the test provider under the media store authority, so the library's resolver
        // calls reach its SQLite tables.
        Robolectric.setupContentProvider(TestMediaStoreProvider.class, MediaStore.AUTHORITY);
        ContentResolver resolver = context.getContentResolver();
        // Arguments are id, title, artist, artist id, album, album id and duration in ms: Anna
        // (artist 10) has tracks 1 and 2, and album 21 "Red" holds tracks 2 and 3.
        TestMediaStoreProvider.addTrack(resolver, 1, "Love Song", "Anna", 10, "Blue", 20, 200000);
        TestMediaStoreProvider.addTrack(resolver, 2, "Night Drive", "Anna", 10, "Red", 21, 180000);
        TestMediaStoreProvider.addTrack(resolver, 3, "Lovely Day", "Bob", 11, "Red", 21, 240000);
        ContentValues playlist = new ContentValues();
        playlist.put(MediaStore.Audio.Playlists.NAME, "Gym");
        gymPlaylist = Long.parseLong(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlist)
                .getLastPathSegment());
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", gymPlaylist);
        // Each pair is {audio id, play order}: track 3 at order 1 and track 1 at order 2, so the
        // playlist reads 3 then 1.
        for (long[] member : new long[][]{{3, 1}, {1, 2}}) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, member[0]);
            v.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, member[1]);
            resolver.insert(members, v);
        }

        SourceManager sdk = SourceManager.getInstance();
        sdk.initialize(context, false, RestAdapter.LogLevel.NONE);
        sdk.registerSources();
        library = (MediaStoreLibrary) sdk.getSource(0);
        // The tests read the library synchronously, so they must not start before the load state
        // reaches 1.
        Await.until(() -> library.getLoadState() == 1);
        assertEquals(1, library.getLoadState());
    }

    /**
     * Collects data ids in result order, so assertions check both contents and order.
     */
    private static List<String> ids(PagedResult<? extends Data> result) {
        List<String> ids = new ArrayList<>();
        for (Data data : result.getResultList()) {
            ids.add(data.getDataId());
        }
        return ids;
    }

    /**
     * Sorts the list in place and returns it, for results whose order the test does not assert.
     */
    private static List<String> sorted(List<String> ids) {
        java.util.Collections.sort(ids);
        return ids;
    }

    @Test
    public void listsLocalTracksAlbumsArtistsPlaylistsAndTheirTracks() {
        final List<Track> loaded = new ArrayList<>();
        library.register(new ResultListener() {
            @Override
            public void onAllTracksLoaded(PagedResult<Track> result) {
                loaded.addAll(result.getResultList());
            }
        });
        // onAllTracksLoaded runs only once the main looper is idled, so the count is checked after
        // that.
        library.reload();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, loaded.size());

        // Expected order 1, 3, 2 is Love Song, Lovely Day, Night Drive, which is the titles in
        // alphabetical order.
        assertEquals(Arrays.asList("1", "3", "2"), ids(library.getAllTracks(0)));
        List<Artist> artists = library.getAllArtists(0).getResultList();
        assertEquals("Anna", artists.get(0).getArtistName());
        // Anna's count is 2 from tracks 1 and 2.
        assertEquals(2, artists.get(0).getArtistNbTrack());
        List<Album> albums = library.getAllAlbums(0).getResultList();
        assertEquals(Arrays.asList("Blue", "Red"), Arrays.asList(albums.get(0).getAlbumName(), albums.get(1).getAlbumName()));
        List<Playlist> playlists = library.getAllPlaylists(0).getResultList();
        assertEquals("Gym", playlists.get(0).getPlaylistName());

        PagedResult<Track> albumTracks = library.getTracksForAlbum("21", 0);
        // The result echoes the album id it was asked for as its request id.
        assertEquals("21", albumTracks.getRequestId());
        assertEquals(Arrays.asList("2", "3"), ids(albumTracks));
        assertEquals(Arrays.asList("1", "2"), ids(library.getTracksForArtist("10", 0)));
        // Follows play order: track 3 at order 1 before track 1 at order 2.
        assertEquals(Arrays.asList("3", "1"), ids(library.getTracksForPlaylist(String.valueOf(gymPlaylist), 0)));
    }

    @Test
    public void searchesLocalTracksAlbumsArtistsPlaylistsByName() {
        PagedResult<Track> tracks = library.searchTracks("love", 0);
        assertEquals("love", tracks.getQuery());
        // "love" matches "Love Song" and "Lovely Day" despite the case difference; their order is
        // not asserted, so the ids are sorted.
        assertEquals(Arrays.asList("1", "3"), sorted(ids(tracks)));
        assertEquals(Arrays.asList("10"), ids(library.searchArtists("ann", 0)));
        assertEquals(Arrays.asList("21"), ids(library.searchAlbums("re", 0)));
        assertEquals(Arrays.asList(String.valueOf(gymPlaylist)), ids(library.searchPlaylists("gy", 0)));
        assertTrue(library.searchTracks("zzz", 0).getResultList().isEmpty());
    }

    @Test
    public void editsMediaStorePlaylists() {
        List<Track> all = library.getAllTracks(0).getResultList();
        // Relies on the 1, 3, 2 order checked in the first test: love is 1, lovely is 3, night is
        // 2.
        Track love = all.get(0), lovely = all.get(1), night = all.get(2);
        assertTrue(library.createPlaylist("Party", Arrays.asList(love)));
        String party = null;
        for (Playlist p : library.getAllPlaylists(0).getResultList()) {
            if (p.getPlaylistName().equals("Party")) party = p.getDataId();
        }
        // Appending night (2) then lovely (3) after love (1) gives 1, 2, 3.
        assertTrue(library.addTracksToPlaylist(party, Arrays.asList(night, lovely)));
        assertEquals(Arrays.asList("1", "2", "3"), ids(library.getTracksForPlaylist(party, 0)));

        assertTrue(library.editPlaylistName(party, "Party night"));
        assertEquals("Party night", library.getPlaylistForId(party).getResultList().get(0).getPlaylistName());

        // Moves the member at position 2 (track 3) to position 0, giving 3, 1, 2 through the
        // provider's moveMember.
        library.movePlaylistMember(party, 2, 0);
        assertEquals(Arrays.asList("3", "1", "2"), ids(library.getTracksForPlaylist(party, 0)));
        // After the move, love sits at position 1, so removing it there leaves 3, 2.
        assertTrue(library.removeFromPlaylist(party, love, 1));
        assertEquals(Arrays.asList("3", "2"), ids(library.getTracksForPlaylist(party, 0)));

        assertTrue(library.deletePlaylist(party));
        // Only Gym remains, showing the delete removed Party and nothing else.
        assertEquals(Arrays.asList(String.valueOf(gymPlaylist)), ids(library.getAllPlaylists(0)));
    }

    @Test
    public void removingPastTheLastMemberRemovesNothing() {
        String gym = String.valueOf(gymPlaylist);
        Track any = library.getAllTracks(0).getResultList().get(0);
        // Gym has members at positions 0 and 1, so position 2 is past the end; the call answers
        // false and the membership stays 3, 1.
        assertFalse(library.removeFromPlaylist(gym, any, 2));
        assertEquals(Arrays.asList("3", "1"), ids(library.getTracksForPlaylist(gym, 0)));
    }
}

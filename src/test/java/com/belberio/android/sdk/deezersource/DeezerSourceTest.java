/*
 * Exercises the Deezer source, fetched from SourceManager as id 2, against WebStandIn. Most calls
 * answer asynchronously through a ResultListener, so each test registers one that appends to heard
 * and then blocks in next() or Await. Sign-in goes through the AuthHandler with no Activity. The
 * tests cover chart and radio paging, track and preview downloads with their file cache, the error
 * code for signed-out user lists, library tabs opened as the app opens them, and Parcel round
 * trips of parsed Deezer models.
 */
package com.belberio.android.sdk.deezersource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.deezer.sdk.json.ModelParser;
import com.renvoza.core.LibraryTabs;
import com.renvoza.core.R;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Genre;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Radio;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.download.DownloadCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.web.WebStandIn;

/**
 * The Deezer source (id 2) against the Deezer stand-in, called as the library screens call it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeezerSourceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds results in arrival order; next() consumes the oldest, so a test that peeks with get(0)
     * must do so before calling next().
     */
    private final List<PagedResult<?>> heard = new ArrayList<>();
    private DeezerSource deezer;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        // As RenvozaApplication registers it.
        SourceManager.getInstance().initPermissionsSource(app, "renvoza", new String[]{"basic_access", "listening_history"},
                true, "com.belberio.apps.renvoza.expert");
        deezer = (DeezerSource) SourceManager.getInstance().getSource(2);
        deezer.init(app);
    }

    @After
    public void tearDown() {
        WebStandIn.stop();
    }

    private void signIn() throws Exception {
        // A null Activity is passed, and connecting finishes later, hence the wait on isConnected.
        deezer.getAuthHandler().connect(null);
        Await.until(() -> deezer.getAuthHandler().isConnected());
    }

    /**
     * Waits for at least one result, removes the oldest and maps each item to its display name,
     * testing Track before Album, Artist, Playlist and Radio; anything else is cast to Genre, so
     * an unexpected type fails with ClassCastException.
     */
    private List<String> next() throws Exception {
        Await.until(() -> !heard.isEmpty());
        List<String> names = new ArrayList<>();
        for (Object item : heard.remove(0).getResultList()) {
            names.add(item instanceof Track ? ((Track) item).getTrackName() : item instanceof Album ? ((Album) item).getAlbumName()
                    : item instanceof Artist ? ((Artist) item).getArtistName() : item instanceof Playlist ? ((Playlist) item).getPlaylistName()
                    : item instanceof Radio ? ((Radio) item).getRadioName() : ((Genre) item).getGenreName());
        }
        return names;
    }

    @Test
    public void chartOfAGenreListsItsTracksByRank() throws Exception {
        // Only onTracksResult adds to heard, so answers of other kinds are not collected.
        deezer.register(new ResultListener() {
            @Override
            public void onTracksResult(PagedResult<Track> result) {
                heard.add(result);
            }
        });
        deezer.getFavoriteTracks("113", 0);
        assertEquals(List.of("Night Bus", "Arcade Lovers", "Night Drive", "Glow Stick Summer", "Pulse", "After Hours",
                "Midnight Run", "Static Hearts"), next());
    }

    @Test
    public void radioTracksComePageByPage() throws Exception {
        deezer.register(new ResultListener() {
            @Override
            public void onRadioTracksLoaded(PagedResult<Track> result) {
                heard.add(result);
            }
        });
        deezer.getTracksForRadio("501", 0);
        Await.until(() -> !heard.isEmpty());
        // The request id echoes the radio id; it is read before next() removes the result.
        assertEquals("501", heard.get(0).getRequestId());
        assertEquals(10, next().size());
        // Offset 10 asks for the page after the first ten; its result holds 12 names, with
        // Coastline at index 10.
        deezer.getTracksForRadio("501", 10);
        List<String> all = next();
        assertEquals(12, all.size());
        assertEquals("Coastline", all.get(10));
    }

    /**
     * Registers a fresh listener on each call, sends the request and returns the first track of
     * the first answer.
     */
    private Track track(String id) throws Exception {
        deezer.register(new ResultListener() {
            @Override
            public void onTrackForIdLoaded(PagedResult<Track> result) {
                heard.add(result);
            }
        });
        deezer.getTrackForId(id);
        Await.until(() -> !heard.isEmpty());
        return (Track) heard.remove(0).getResultList().get(0);
    }

    /**
     * Keeps only the completed file; done stays null until onDownloadCompleted runs, which is what
     * the waits poll.
     */
    private static final class Download implements DownloadCallback {
        File done;

        @Override
        public void onDownloadStarted(File file) {
        }

        @Override
        public void onDownloadProgress(long total, long done) {
        }

        @Override
        public void onDownloadCompleted(File file) {
            done = file;
        }

        @Override
        public void onDownloadFailed() {
        }
    }

    @Test
    public void fullTrackIsDownloadedToAWavFile() throws Exception {
        // Full tracks need sign-in, unlike the preview test below.
        signIn();
        Track track = track("1003");
        Download download = new Download();
        deezer.getTrackFile(track, download);
        Await.until(() -> download.done != null);
        // The first four bytes RIFF mark a WAV file, as the test name expects.
        assertEquals("RIFF", new String(Files.readAllBytes(download.done.toPath()), 0, 4, "US-ASCII"));
        // A second call with a null callback returns the identical File object, found in the cache
        // with no download.
        assertSame(download.done, deezer.getTrackFile(track, null));
    }

    @Test
    public void previewIsDownloadedOnceThenFoundInItsCache() throws Exception {
        Track track = track("1005");
        Download download = new Download();
        deezer.getTrackPreviewFile(track, download);
        Await.until(() -> download.done != null);
        // Checked twice: first non-null, then the same instance the download completed with.
        assertNotNull(deezer.getTrackPreviewFile(track, null));
        assertSame(download.done, deezer.getTrackPreviewFile(track, null));
    }

    @Test
    public void userListsWithoutSignInEndInAnError() throws Exception {
        deezer.register(new ResultListener() {
            @Override
            public void onUserHistoryTracksResult(PagedResult<Track> result) {
                heard.add(result);
            }
        });
        deezer.getUserHistoryTracks(0);
        Await.until(() -> !heard.isEmpty());
        // The failure arrives as an ordinary result with code 42 and an empty list.
        assertEquals(42, heard.get(0).getResultCode());
        assertEquals(List.of(), next());
    }

    @Test
    public void topChartsTabOfTheLibraryListsTheGenres() throws Exception {
        signIn();
        // Opens the tab of source 2 titled by the string resource and reads the names it shows.
        assertEquals(List.of("All", "Dance", "Rock"), LibraryTabs.shown(LibraryTabs.open(2, app.getString(R.string.fragment_top_charts))));
    }

    /**
     * setDataPosition(0) rewinds before reading, otherwise reading would start past the written
     * data; the item's own class loader rebuilds it, and recycle returns the Parcel to its pool.
     */
    private static <T extends Parcelable> T throughParcel(T item) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(item, 0);
        parcel.setDataPosition(0);
        T back = parcel.readParcelable(item.getClass().getClassLoader());
        parcel.recycle();
        return back;
    }

    /** An album and a playlist parsed with their tracks still hold them after a trip through a Parcel. */
    @Test
    public void albumAndPlaylistKeepTheirTracksThroughAParcel() throws Exception {
        // One tracks JSON block is shared by the album and the playlist, so both expect Pulse at
        // index 1.
        String tracks = "\"tracks\":{\"data\":[{\"type\":\"track\",\"id\":1002,\"title\":\"Glow Stick Summer\"},"
                + "{\"type\":\"track\",\"id\":1005,\"title\":\"Pulse\"}]}";
        com.deezer.sdk.model.Album album = throughParcel((com.deezer.sdk.model.Album) ModelParser.parseModel(
                new JSONObject("{\"type\":\"album\",\"id\":301,\"title\":\"Neon Hours\"," + tracks + "}")));
        com.deezer.sdk.model.Playlist playlist = throughParcel((com.deezer.sdk.model.Playlist) ModelParser.parseModel(
                new JSONObject("{\"type\":\"playlist\",\"id\":401,\"title\":\"Warm Up Set\"," + tracks + "}")));
        assertEquals("Pulse", album.toJson().getJSONObject("tracks").getJSONArray("data").getJSONObject(1).getString("title"));
        assertEquals("Pulse", playlist.toJson().getJSONObject("tracks").getJSONArray("data").getJSONObject(1).getString("title"));
    }

    /** The Favorited tab scrolled to its end shows the next page of the user's favourite tracks. */
    @Test
    public void favoritedTabScrolledToItsEndShowsTheNextPage() throws Exception {
        signIn();
        Fragment favorited = LibraryTabs.open(2, app.getString(R.string.fragment_favorited));
        // The user's 11 favourites are one more than a page of 10.
        assertEquals(10, LibraryTabs.shown(favorited).size());
        ListView list = favorited.getView().findViewById(R.id.list_fast_scroll_list);
        // Selecting row 9, the last of the first page, is what should load the next page; the wait
        // ends when the adapter holds 11.
        list.setSelection(9);
        Await.until(() -> list.getAdapter().getCount() == 11);
        assertEquals("Low Tide", ((Track) list.getAdapter().getItem(10)).getTrackName());
    }
}

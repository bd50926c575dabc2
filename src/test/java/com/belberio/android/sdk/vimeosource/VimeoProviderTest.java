/*
 * Robolectric tests of the Vimeo source kept under id 9 in SourceManager, with WebStandIn started
 * before and stopped after each test. setUp registers the token source, keeps it in vimeo and
 * calls init, and signIn drives the OAuth connect flow when a test needs a signed-in user. Tests
 * register a ResultListener whose callbacks append each PagedResult to the shared heard list, and
 * next or search then wait for the oldest entry and remove it, so each call consumes one result in
 * arrival order. Other tests download a found track's file or open the library's tabs through
 * LibraryTabs.
 */
package com.belberio.android.sdk.vimeosource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.vimeosource.library.VimeoProvider;
import com.belberio.android.sdk.vimeosource.library.VimeoSession;
import com.belberio.android.sdk.vimeosource.library.oauth.ConnectionActivity;
import com.renvoza.core.LibraryTabs;
import com.renvoza.core.R;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.download.DownloadCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.web.WebStandIn;

/**
 * The Vimeo source (id 9) against the Vimeo stand-in, called as the Vimeo screens call it.
 */
@RunWith(RobolectricTestRunner.class)
public class VimeoProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Results in arrival order, consumed from the front by next and search.
     */
    private final List<PagedResult<?>> heard = new ArrayList<>();
    private VimeoProvider vimeo;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        // As RenvozaApplication registers it.
        SourceManager.getInstance().addSource(SourceManager.getInstance().createTokenSource(app, "vimeo-client", "vimeo-secret"), 9);
        // Read back under the same id it was added with, so the cast applies to the source built
        // one line above.
        vimeo = (VimeoProvider) SourceManager.getInstance().getSource(9);
        // init runs before any sign-in or request the tests make.
        vimeo.init(app);
    }

    @After
    public void tearDown() {
        WebStandIn.stop();
    }

    /** Signs in through the authorize screen, as the library screen hands its result on. */
    private void signIn() throws Exception {
        VimeoSession session = (VimeoSession) vimeo.getAuthHandler();
        Activity library = Robolectric.buildActivity(Activity.class).setup().get();
        // connect starts the authorize screen for a result from the plain library activity;
        // Robolectric records that start, and its intent is used to build ConnectionActivity.
        session.connect(library);
        Intent intent = shadowOf(library).getNextStartedActivityForResult().intent;
        ConnectionActivity activity = Robolectric.buildActivity(ConnectionActivity.class, intent).setup().get();
        // The web view is taken as the first child of the activity's content view.
        WebView view = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // What the web view would do: open the authorize page, which sends it on to the redirect URI.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the Location header holds the redirect URI the authorize
        // page sends to, and that URI is handed to the web view client as a loading web view
        // would.
        page.setInstanceFollowRedirects(false);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page.getHeaderField("Location"));
        // The client finishes the activity once it has handled the redirect; waiting for that
        // ensures the result code and intent are set before they are read.
        Await.until(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        // No screen receives the result here, so it is passed to the session by hand with request
        // code 12.
        session.onActivityResult(12, shadow.getResultCode(), shadow.getResultIntent());
        assertTrue(session.isConnected());
    }

    /** The signed-in user's videos, in the stand-in's order: a page of 10 and one more. */
    private static final List<String> MY_VIDEOS = List.of("Rooftop DJ Set", "Vinyl Digging", "Warm-up 1", "Warm-up 2",
            "Warm-up 3", "Warm-up 4", "Warm-up 5", "Warm-up 6", "Warm-up 7", "Warm-up 8", "Warm-up 9");

    /**
     * Blocks until a result is queued, then removes the oldest; each item is read as a Track or,
     * failing that, as a Playlist, so any other item type fails the cast.
     */
    private List<String> next() throws Exception {
        Await.until(() -> !heard.isEmpty());
        List<String> names = new ArrayList<>();
        for (Object item : heard.remove(0).getResultList()) {
            names.add(item instanceof Track ? ((Track) item).getTrackName() : ((Playlist) item).getPlaylistName());
        }
        return names;
    }

    @Test
    public void myVideosAndLikes() throws Exception {
        signIn();
        // Only the two callbacks this test needs are overridden; the two results land in heard in
        // the order they arrive.
        vimeo.register(new ResultListener() {
            @Override
            public void onTracksForMeResult(PagedResult<Track> result) {
                heard.add(result);
            }

            @Override
            public void onFavoritedTracksResult(PagedResult<Track> result) {
                heard.add(result);
            }
        });
        // Page 0 holds the first 10 of MY_VIDEOS; the eleventh is left for the next page.
        vimeo.getTracks(0);
        assertEquals(MY_VIDEOS.subList(0, 10), next());
        vimeo.getFavoriteTracks(0);
        assertEquals(List.of("Scratch Tutorial", "Live Techno Session", "House Classics Mix"), next());
    }

    private Track search(String query) throws Exception {
        // The listener is registered before the search starts; the query must match exactly one
        // track, which is removed from heard and returned.
        vimeo.register(new ResultListener() {
            @Override
            public void onSearchTracksLoaded(PagedResult<Track> result) {
                heard.add(result);
            }
        });
        vimeo.searchTracks(query, 0);
        Await.until(() -> !heard.isEmpty());
        assertEquals(1, heard.get(0).getResultList().size());
        return (Track) heard.remove(0).getResultList().get(0);
    }

    @Test
    public void videoFileIsDownloaded() throws Exception {
        // A one-element array lets the anonymous callback store the file, since a local the
        // callback captures must be effectively final.
        File[] done = new File[1];
        vimeo.getTrackFile(search("vinyl"), new DownloadCallback() {
            @Override
            public void onDownloadStarted(File file) {
            }

            @Override
            public void onDownloadProgress(long total, long count) {
            }

            @Override
            public void onDownloadCompleted(File file) {
                done[0] = file;
            }

            @Override
            public void onDownloadFailed() {
            }
        });
        Await.until(() -> done[0] != null);
        // The downloaded file's first four bytes, read as ASCII, must be the RIFF header.
        assertEquals("RIFF", new String(Files.readAllBytes(done[0].toPath()), 0, 4, "US-ASCII"));
    }

    @Test
    public void myVideosWithoutSignInEndInAnError() throws Exception {
        vimeo.register(new ResultListener() {
            @Override
            public void onTracksForMeResult(PagedResult<Track> result) {
                heard.add(result);
            }
        });
        // Without signIn the request still produces a result, which carries code 42 instead of the
        // code a loaded page carries.
        vimeo.getTracks(0);
        Await.until(() -> !heard.isEmpty());
        assertEquals(42, heard.get(0).getResultCode());
    }

    @Test
    public void topChannelsTabOfTheLibraryListsTheMusicChannels() throws Exception {
        signIn();
        // The tab is picked by its title string, and shown waits for the first rows before reading
        // the channel names.
        assertEquals(List.of("Techno Live", "DJ Sets"),
                LibraryTabs.shown(LibraryTabs.open(9, app.getString(R.string.vimeo_fragment_top_title))));
    }

    /** A channel asked for by its id comes back as that one playlist. */
    @Test
    public void channelAskedForByIdIsLoaded() throws Exception {
        vimeo.register(new ResultListener() {
            @Override
            public void onPlaylistForIdLoaded(PagedResult<Playlist> result) {
                heard.add(result);
            }
        });
        vimeo.getPlaylistForId("c11");
        Await.until(() -> !heard.isEmpty());
        // The result carries code 2 with the channel's single playlist.
        assertEquals(2, heard.get(0).getResultCode());
        // next removes the same result checked above and reads its one playlist's name.
        assertEquals(List.of("Techno Live"), next());
    }

    /** My videos asked for twice before the first page comes still lists each video once. */
    @Test
    public void myVideosAskedTwiceListEachVideoOnce() throws Exception {
        signIn();
        vimeo.register(new ResultListener() {
            @Override
            public void onTracksForMeResult(PagedResult<Track> result) {
                heard.add(result);
            }
        });
        // Two requests before any page arrives yield two results; the first is discarded, and the
        // second must still list each of the first 10 videos once, with no repeat from the doubled
        // request.
        vimeo.getTracks(0);
        vimeo.getTracks(0);
        next();
        assertEquals(MY_VIDEOS.subList(0, 10), next());
        // the next visit adds the last page; complete, so a later one asks nothing more
        vimeo.getTracks(0);
        // The third result holds all 11 videos, the second page appended after the first.
        assertEquals(MY_VIDEOS, next());
        // Once every page is loaded, getTracks returns a result directly, with code 2.
        assertEquals(2, vimeo.getTracks(0).getResultCode());
    }

    /** The Tracks tab scrolled to its end shows the next page of the user's videos. */
    @Test
    public void tracksTabScrolledToItsEndShowsTheNextPage() throws Exception {
        signIn();
        Fragment tracks = LibraryTabs.open(9, app.getString(R.string.fragment_tracks));
        assertEquals(MY_VIDEOS.subList(0, 10), LibraryTabs.shown(tracks));
        ListView list = tracks.getView().findViewById(R.id.list_fast_scroll_list);
        // Selecting row 9, the last of the first page, scrolls the list to its end, which must
        // load the next page until the adapter holds 11 rows, with "Warm-up 9" at index 10.
        list.setSelection(9);
        Await.until(() -> list.getAdapter().getCount() == 11);
        assertEquals("Warm-up 9", ((Track) list.getAdapter().getItem(10)).getTrackName());
    }
}

/*
 * Drives SoundcloudLibrary, which is source 3 in SourceManager, against the SoundCloud API served
 * by WebStandIn, both through direct calls and through the app's SoundCloud activities. Source
 * answers arrive asynchronously through ResultListener callbacks, which the tests collect in the
 * shared heard list; next waits for the oldest answer, removes it and maps its items to display
 * names. signIn walks the OAuth connect screen by hand: it fetches the connect page itself and
 * hands the page's redirect to the web view client. tearDown disconnects, so each test ends signed
 * out.
 */
package com.belberio.android.sdk.soundcloudsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundcloudsource.library.ConnectionManager;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.belberio.android.sdk.soundcloudsource.library.api.SoundcloudApi;
import com.belberio.android.sdk.soundcloudsource.library.oauth.ConnectionActivity;
import com.renvoza.core.LibraryTabs;
import com.renvoza.core.ListTouch;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.R;
import com.renvoza.core.activities.PlaylistActivity;
import com.renvoza.core.activities.soundcloud.GenreActivity;
import com.renvoza.core.activities.soundcloud.SoundcloudUserActivity;
import com.sdk.android.djit.datamodels.Genre;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.datamodels.User;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.web.WebStandIn;

/**
 * The SoundCloud source (id 3) against the SoundCloud stand-in, called as the SoundCloud screens call
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundcloudLibraryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Answers collected by the listeners, oldest first. next and track remove answers from the
     * front, while openFollower and openGenre read index 0 without removing it.
     */
    private final List<PagedResult<?>> heard = new ArrayList<>();
    private SoundcloudLibrary soundcloud;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        // As RenvozaApplication registers it.
        SourceManager.getInstance().initSoundcloud(app, "sc-client", "sc-secret", "renvoza://oauth", "soundcloud.com");
        soundcloud = (SoundcloudLibrary) SourceManager.getInstance().getSource(3);
        // The queue, started as the app starts it.
        QueueManager.getInstanceWithInit(app);
    }

    @After
    public void tearDown() {
        // Disconnecting here means the next test does not start signed in.
        soundcloud.getAuthHandler().disconnect(null);
        WebStandIn.stop();
    }

    /** Signs in through the connect screen, as LibraryActivity hands its result on. */
    private void signIn() throws Exception {
        ConnectionManager manager = (ConnectionManager) soundcloud.getAuthHandler();
        android.app.Activity library = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // connect starts the connect screen for a result, so the intent is taken from the calling
        // activity's shadow.
        manager.connect(library);
        Intent intent = shadowOf(library).getNextStartedActivityForResult().intent;
        ConnectionActivity activity = Robolectric.buildActivity(ConnectionActivity.class, intent).setup().get();
        WebView view = findWebView(activity);
        // What the web view would do: open the connect page, which sends it on to the redirect URI.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the Location header can be passed to the web view client
        // the way the web view would be sent there.
        page.setInstanceFollowRedirects(false);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page.getHeaderField("Location"));
        ShadowActivity shadow = shadowOf(activity);
        // Waiting until the activity is finishing makes its result code and result intent
        // available to read.
        Await.until(activity::isFinishing);
        // Hands the activity's result to the manager with request code 12, as LibraryActivity
        // hands its result on.
        manager.onActivityResult(12, shadow.getResultCode(), shadow.getResultIntent());
    }

    private static WebView findWebView(android.app.Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // Relies on the web view being the first child of the content view.
        return (WebView) content.getChildAt(0);
    }

    private List<String> next() throws Exception {
        Await.until(() -> !heard.isEmpty());
        List<String> names = new ArrayList<>();
        for (Object item : heard.remove(0).getResultList()) {
            // Each item is named according to its type; any item that is not a Track, Playlist or
            // User is cast to Genre.
            names.add(item instanceof Track ? ((Track) item).getTrackName() : item instanceof Playlist
                    ? ((Playlist) item).getPlaylistName() : item instanceof User ? ((User) item).getName() : ((Genre) item).getGenreName());
        }
        return names;
    }

    private void listen(ResultListener listener) {
        soundcloud.register(listener);
    }

    @Test
    public void signInThroughTheConnectScreenStoresTheToken() throws Exception {
        signIn();
        assertTrue(soundcloud.getAuthHandler().isConnected());
        // The stored token must equal the string the web service returned, exactly.
        assertEquals("sc-token-sc-code-sc-client", ((ConnectionManager) soundcloud.getAuthHandler()).getAccessToken());
    }

    @Test
    public void trendingGenreComesFromTheExploreList() throws Exception {
        listen(new ResultListener() {
            @Override
            public void onGenresResult(PagedResult<Genre> result) {
                heard.add(result);
            }
        });
        soundcloud.getGenres();
        // The genre answer holds a single genre, Trending.
        assertEquals(List.of("Trending"), next());
    }

    /** Signs in and opens a follower's screen, as a tap on them in the Followers tab does. */
    private ActivityController<SoundcloudUserActivity> openFollower() throws Exception {
        signIn();
        listen(new ResultListener() {
            @Override
            public void onFollowersLoaded(PagedResult<User> result) {
                heard.add(result);
            }
        });
        soundcloud.getFollowers(0);
        Await.until(() -> !heard.isEmpty());
        // Opens the screen for the second follower in the first answer.
        SoundcloudUserActivity.startForUser(app, (User) heard.get(0).getResultList().get(1), soundcloud);
        // startForUser starts the activity from the application context, so the intent is read
        // from the application's shadow and used to build the activity.
        return Robolectric.buildActivity(SoundcloudUserActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void userScreenListsTheUsersTracksAndPlaylists() throws Exception {
        SoundcloudUserActivity user = openFollower().get();
        ViewPager pager = user.findViewById(R.id.activity_soundcloud_user_view_pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Tab 0 lists the user's tracks and tab 1 lists the user's playlists.
        assertEquals(List.of("Arcade Summer", "Pixel Rain"), LibraryTabs.shown(pages.getItem(0)));
        assertEquals(List.of("Night Techno"), LibraryTabs.shown(pages.getItem(1)));
        // The playlists show from what the source already holds while it asks again; its answer lays the list
        // out anew, so the row is tapped once the list is no longer loading, as a finger comes after it.
        Await.until(() -> (int) ReflectionHelpers.getField(pages.getItem(1), "loadingState") == 0);
        // The second tab, tapped on the strip, then its playlist's row, which shows below the header
        // laid over the pager: the playlist's screen opens.
        LibraryTabs.tap(user, user.findViewById(R.id.activity_soundcloud_user_tabs), pager, 1);
        ListView playlists = pages.getItem(1).getView().findViewById(R.id.list_fast_scroll_list);
        // Clears earlier starts, so the next started activity is the one the row tap causes.
        shadowOf(app).clearNextStartedActivities();
        // The tap is dispatched from the decor view, so it passes through the header laid over the
        // pager as a real touch would.
        ListTouch.tap(user.getWindow().getDecorView(), playlists.getChildAt(0));
        assertEquals(PlaylistActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Leaving a user's screen takes its Tracks tab's listener off the source. */
    @Test
    public void leftUserScreenNoLongerListensToTheSource() throws Exception {
        ActivityController<SoundcloudUserActivity> user = openFollower();
        ViewPager pager = user.get().findViewById(R.id.activity_soundcloud_user_view_pager);
        Fragment tracks = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertEquals(List.of("Arcade Summer", "Pixel Rain"), LibraryTabs.shown(tracks));
        // The Tracks fragment's private listener field holds the listener it registered on the
        // source.
        ResultListener listener = ReflectionHelpers.getField(tracks, "listener");
        assertTrue(soundcloud.listeners.contains(listener));
        // Running the activity through pause, stop and destroy is what must take the listener off
        // the source.
        user.pause().stop().destroy();
        assertFalse(soundcloud.listeners.contains(listener));
    }

    /** A user's playlists page on until a page comes back empty; then the source asks for no more. */
    @Test
    public void userPlaylistsStopPagingAtTheirEnd() throws Exception {
        listen(new ResultListener() {
            @Override
            public void onPlaylistsForUserResult(PagedResult<Playlist> result) {
                heard.add(result);
            }
        });
        // Pages 0 and 1 both answer with the same single playlist, each checked through next.
        soundcloud.getPlaylistsForUser("503", 0);
        assertEquals(List.of("Night Techno"), next());
        soundcloud.getPlaylistsForUser("503", 1);
        assertEquals(List.of("Night Techno"), next());
        // This result is read from the return value rather than from a listener answer: after the
        // earlier pages it carries code 2 and a total of 1.
        PagedResult<Playlist> end = soundcloud.getPlaylistsForUser("503", 1);
        assertEquals(2, end.getResultCode());
        assertEquals(1, end.getTotal());
    }

    private Track track(String id) throws Exception {
        listen(new ResultListener() {
            @Override
            public void onTrackForIdLoaded(PagedResult<Track> result) {
                heard.add(result);
            }
        });
        // getTrackForId answers through onTrackForIdLoaded, and the first item of that answer is
        // the track.
        soundcloud.getTrackForId(id);
        Await.until(() -> !heard.isEmpty());
        return (Track) heard.remove(0).getResultList().get(0);
    }

    private File download(Track track) throws Exception {
        File[] done = new File[1];
        // Only onDownloadCompleted acts; the other callbacks do nothing.
        soundcloud.getTrackFile(track, new DownloadCallback() {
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
        // The first four bytes must read RIFF in US-ASCII, which confirms that an audio file with
        // a RIFF header was written.
        assertEquals("RIFF", new String(Files.readAllBytes(done[0].toPath()), 0, 4, "US-ASCII"));
        return done[0];
    }

    @Test
    public void downloadableTrackIsDownloadedAndStreamOnlyTrackStreamed() throws Exception {
        Track downloadable = track("9001");
        File file = download(downloadable);
        // Asking again for a track that is already downloaded returns the same File object
        // directly, so no callback is needed.
        assertSame(file, soundcloud.getTrackFile(downloadable, null));
        // A second track goes through the same download and header checks.
        download(track("9003"));
    }

    @Test
    public void signingOutDropsTheLoadedResults() throws Exception {
        listen(new ResultListener() {
            @Override
            public void onSearchTracksLoaded(PagedResult<Track> result) {
                heard.add(result);
            }
        });
        soundcloud.searchTracks("summer", 0);
        // Waits for the search answer; its names are not checked.
        next();
        // Once the answer has arrived, the same search returns the loaded item directly.
        assertEquals(1, soundcloud.searchTracks("summer", 0).getResultList().size());
        soundcloud.getAuthHandler().disconnect(null);
        // After disconnecting, the same search returns an empty list.
        assertEquals(0, soundcloud.searchTracks("summer", 0).getResultList().size());
    }

    /** The account's own tracks go with it when it signs out; the next account does not see them. */
    @Test
    public void signingOutDropsTheAccountsOwnTracks() throws Exception {
        signIn();
        listen(new ResultListener() {
            @Override
            public void onTracksForMeResult(PagedResult<Track> result) {
                heard.add(result);
            }
        });
        // getTracks answers through onTracksForMeResult with the signed-in account's tracks.
        soundcloud.getTracks(3);
        assertEquals(List.of("First Mix", "Tape Hiss"), next());
        soundcloud.getAuthHandler().disconnect(null);
        // After disconnecting, the same call returns an empty list directly.
        assertEquals(0, soundcloud.getTracks(3).getResultList().size());
    }

    @Test
    public void tracksTabOfTheLibraryListsTheUsersOwnTracks() throws Exception {
        signIn();
        // Opens the Tracks tab of the library for source 3 and reads the titles it shows.
        assertEquals(List.of("First Mix", "Tape Hiss"), LibraryTabs.shown(LibraryTabs.open(3, "Tracks")));
    }

    /** Opens the genre at this place of the Genre tab, as a tap on it does. */
    private GenreActivity openGenre(int place) throws Exception {
        listen(new ResultListener() {
            @Override
            public void onGenresLoaded(PagedResult<Genre> result) {
                heard.add(result);
            }
        });
        // getGenreTags answers through onGenresLoaded.
        soundcloud.getGenreTags();
        // the genre's tracks are asked at the address that came with the explore list which init asked for
        SoundcloudApi api = ReflectionHelpers.getField(soundcloud, "soundcloudApi");
        // Both the genre list and the search service must be ready before the genre screen asks
        // for tracks.
        Await.until(() -> !heard.isEmpty() && api.getSearchService() != null);
        // Starts the genre at the given index in the first answer.
        GenreActivity.startForGenre(app, (Genre) heard.get(0).getResultList().get(place), soundcloud);
        return Robolectric.buildActivity(GenreActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void genreScreenListsTheTracksOfTheGenre() throws Exception {
        ListView list = openGenre(0).findViewById(R.id.activity_genre_list_view);
        // Waits for three tracks in the adapter and for rows beyond the header to be laid out.
        Await.until(() -> list.getAdapter().getCount() == 3 && list.getChildCount() > list.getHeaderViewsCount());
        assertEquals("Arcade Summer", ((Track) list.getAdapter().getItem(0)).getTrackName());
    }

    /** A genre's screen scrolled to its end shows the genre's next page below the first. */
    @Test
    public void genreScreenScrolledToItsEndShowsTheNextPage() throws Exception {
        // The second genre, Techno, holds 21 tracks, one more than a page of 20.
        ListView list = openGenre(1).findViewById(R.id.activity_genre_list_view);
        // The first page of 20 must be loaded and laid out before the list is scrolled.
        Await.until(() -> list.getAdapter().getCount() == 20 && list.getChildCount() > list.getHeaderViewsCount());
        // Selecting index 19, the last row, brings the end of the list into view, which should
        // load the next page.
        list.setSelection(19);
        Await.until(() -> list.getAdapter().getCount() == 21);
        // Index 20 holds the single track of the second page.
        assertEquals("Techno Tool 1", ((Track) list.getAdapter().getItem(20)).getTrackName());
    }
}

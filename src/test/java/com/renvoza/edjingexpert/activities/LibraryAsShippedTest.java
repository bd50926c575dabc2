package com.renvoza.edjingexpert.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.LruCache;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.belberio.android.sdk.edjingmixsource.library.RenvozaMixSource;
import com.belberio.android.sdk.edjingmixsource.library.model.dist.Music;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.belberio.android.sdk.library.TestMediaStoreProvider;
import com.belberio.android.sdk.library.media.cursor.TrackItem;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.networkaudio.NetworkAudioSource;
import com.belberio.android.sdk.networkaudio.NetworkPreferencesBuilder;
import com.belberio.android.sdk.networkaudio.server.service.HttpServerService;
import com.belberio.android.sdk.networkaudio.server.util.ServerAddresses;
import com.belberio.android.sdk.playlistmultisource.MultisourcePlaylistTest;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.belberio.android.sdk.soundsystem.library.utils.SSRecordUtils;
import com.belberio.android.sdk.Await;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.AppConfig;
import com.renvoza.core.LibraryTabs;
import com.renvoza.core.ListTouch;
import com.renvoza.core.activities.AlbumActivity;
import com.renvoza.core.activities.ArtistActivity;
import com.renvoza.core.activities.RadioActivity;
import com.renvoza.core.activities.deezer.RecommendationActivity;
import com.renvoza.core.activities.deezer.TopChartsActivity;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.fragments.commons.TrackListFragment;
import com.renvoza.core.fragments.streaming.vimeo.VimeoLibraryFragment;
import com.renvoza.core.models.MusicSourceNavigationDrawerItem;
import com.renvoza.core.ui.dialogs.PlaylistDialog;
import com.renvoza.edjingexpert.library.ExpertLibraryActivity;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The library as the app ships it (limited mode: the purchase gate), opened from the deck screen; the
 * streaming pages, which the gate hides, as a paid user reaches them through the library's drawer; and
 * the tracks picked there, by touch, as the deck loads them.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryAsShippedTest {

    PlatineActivity deck;
    /** The library screens a test opened: taken off the screen after it, so that no late answer lays them out during the next test. */
    final List<ActivityController<ExpertLibraryActivity>> libraries = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        DeckScreenTest.startAppServices();
        Application app = RuntimeEnvironment.getApplication();
        // As RenvozaApplication registers the streaming sources and sets the gate in the DEBUG build.
        SourceManager sources = AppConfig.getSdk();
        sources.initSoundcloud(app, "sc-client", "sc-secret", "renvoza://oauth", "soundcloud.com");
        sources.initPermissionsSource(app, "renvoza", new String[]{"basic_access"}, true, "com.belberio.apps.renvoza.expert");
        sources.addSource(sources.createTokenSource(app, "vimeo-client", "vimeo-secret"), 9);
        sources.addSource(sources.createPlaylistMultisource(app, new ArrayList<String>(), new MultisourcePlaylistTest.Converter()), 10);
        AppConfig.setLimited(true);
        // On Wi-Fi: a streamed track loads without the mobile-data question.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        deck = DeckScreenTest.openDeckScreen();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<ExpertLibraryActivity> library : libraries) library.get().getWindowManager().removeViewImmediate(library.get().getWindow().getDecorView());
        DeckScreenTest.stopAppServices();
    }

    /** "Tap to load a track" on deck A opens the library. */
    ExpertLibraryActivity openLibrary() {
        ((ViewGroup) deck.findViewById(R.id.platineHeaderMenuDeckA)).getChildAt(0).performClick();
        Intent library = shadowOf(deck).getNextStartedActivityForResult().intent;
        libraries.add(Robolectric.buildActivity(ExpertLibraryActivity.class, library).setup());
        ExpertLibraryActivity activity = libraries.get(libraries.size() - 1).get();
        DeckScreenTest.idle(1000);
        return activity;
    }

    /** A paid user (only a test sets it) opens the library and picks a source in its drawer. */
    ExpertLibraryActivity openPaidSource(int sourceId) {
        AppConfig.setLimited(false);
        ExpertLibraryActivity library = openLibrary();
        ListView drawer = (ListView) library.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        for (int i = 0; i < drawer.getCount(); i++) {
            Object item = drawer.getItemAtPosition(i);
            if (item instanceof MusicSourceNavigationDrawerItem
                    && ((MusicSourceNavigationDrawerItem) item).getMusicSource().getId() == sourceId) {
                drawer.performItemClick(null, i, i);
            }
        }
        DeckScreenTest.idle(1000);
        // The page's first layout pass.
        DeckScreenTest.idle(100);
        return library;
    }

    /** Taps tab {@code index} of the page's tab strip; returns the list or grid it shows, once it holds rows. */
    static AbsListView showTab(ExpertLibraryActivity activity, int index) throws Exception {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        LibraryTabs.tap(activity, activity.findViewById(R.id.pagerTabs), pager, index);
        AbsListView[] list = new AbsListView[1];
        Await.until(() -> {
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
            list[0] = page == null ? null : findList(page);
            return list[0] != null && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    static AbsListView findList(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AbsListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps by touch, through the window, the row shown at {@code index}, and opens the screen it starts. */
    static <T extends Activity> T tapRow(Activity activity, AbsListView list, int index, Class<T> screen) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ListTouch.tap(activity.getWindow().getDecorView(), list.getChildAt(index));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, started).setup().get();
        DeckScreenTest.idle(100);
        return opened;
    }

    /**
     * Taps by touch, through the window, the first track row the screen's list shows (on its duration,
     * near the row's top): deck A takes the track and the screen closes.
     */
    void tapTrack(Activity screen, AbsListView list) throws Exception {
        View[] row = new View[1];
        Await.until(() -> (row[0] = trackRow(list)) != null);
        boolean numbered = row[0].getId() == R.id.row_track_number;
        String name = ((TextView) row[0].findViewById(numbered ? R.id.row_track_number_title : R.id.row_track_library_title)).getText().toString();
        ListTouch.tap(screen.getWindow().getDecorView(), row[0].findViewById(numbered ? R.id.row_track_number_duration : R.id.row_track_library_duration));
        Await.until(() -> deckATitle() != null && deckATitle().getText().toString().equals(name));
        assertTrue(screen.isFinishing());
    }

    static View trackRow(AbsListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            int id = list.getChildAt(i).getId();
            if (id == R.id.row_track_library || id == R.id.row_track_number) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static TrackListFragment tracksTab(Fragment page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof TrackListFragment) {
                return (TrackListFragment) f;
            }
        }
        return null;
    }

    @Test
    public void libraryOpensOnTheSampleTracksUnderTheFullVersionBanner() throws Exception {
        ExpertLibraryActivity library = openLibrary();
        Fragment page = library.getSupportFragmentManager().findFragmentByTag("libraryFragment0");
        ListView list = tracksTab(page).getListView();
        assertTrue(list.getHeight() > 0 && list.getChildCount() > 1);
        View banner = list.findViewById(R.id.header_limited);
        assertTrue(banner.getHeight() > 0);
        banner.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(library).getNextStartedActivity().getAction());
        assertEquals(AppConfig.loadSampleTracks(deck).size() + 1, list.getAdapter().getCount());
        tapTrack(library, list);
    }

    /**
     * In the library as shipped, a sample's row menu offers play and the queue item alone (add, then
     * remove once the added confirmation has shown), and the toolbar's menu the folders and the sort.
     */
    @Test
    public void limitedLibraryMenusOfferOnlyWhatTheGateLetsThrough() throws Exception {
        ExpertLibraryActivity library = openLibrary();
        ListView list = tracksTab(library.getSupportFragmentManager().findFragmentByTag("libraryFragment0")).getListView();
        View overflow = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.row_track_library_overflow_button);
        ListTouch.tap(library.getWindow().getDecorView(), overflow);
        assertEquals(Arrays.asList("Add to queue", "Play"), ListTouch.shownMenu());
        ListTouch.tapMenuRow("Add to queue");
        // The cover turns a frame at a time; the confirmation shows once the turn is over.
        Await.until(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).getWidth() > 0
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).length() > 0);
        Dialog added = ShadowDialog.getLatestDialog();
        assertEquals(library.getString(R.string.dialog_add_track), ((TextView) added.findViewById(android.R.id.message)).getText().toString());
        ListTouch.tap(added.getWindow().getDecorView(), added.findViewById(android.R.id.button1));
        ListTouch.tap(library.getWindow().getDecorView(), overflow);
        assertEquals(Arrays.asList("Remove from queue", "Play"), ListTouch.shownMenu());

        ListTouch.openMenu(library.getToolbar());
        assertEquals(Arrays.asList("Folders", "Sort by"), ListTouch.shownMenu());
    }

    @Test
    public void deezerGenreRadioAndRecommendationCardsOpenOnTap() throws Exception {
        DeezerSource deezer = (DeezerSource) AppConfig.getSdk().getSource(2);
        deezer.getAuthHandler().connect(null);
        Await.until(() -> deezer.getAuthHandler().isConnected());
        ExpertLibraryActivity library = openPaidSource(2);

        // The genre's chart: the Artists tab of its tab strip, an artist there, then a track of the artist.
        TopChartsActivity chart = tapRow(library, showTab(library, 0), 1, TopChartsActivity.class);
        // The top charts page's recommendations row opens the recommendation screen.
        ListTouch.tap(library.getWindow().getDecorView(), library.findViewById(R.id.deezer_recommandation));
        assertEquals(RecommendationActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());
        ViewPager pager = chart.findViewById(R.id.activity_top_charts_view_pager);
        LibraryTabs.tap(chart, chart.findViewById(R.id.activity_top_charts_tabs), pager, 1);
        AbsListView artists = findList(((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView());
        Await.until(() -> artists.getChildCount() > 0);
        ArtistActivity artist = tapRow(chart, artists, 0, ArtistActivity.class);
        tapTrack(artist, artist.findViewById(R.id.activity_artist_list_view));
        RadioActivity radio = tapRow(library, showTab(library, 1), 0, RadioActivity.class);
        tapTrack(radio, radio.findViewById(R.id.activity_radio_list_view));
        // The cards mix the user's lists as each arrives: an album card opens the album.
        AbsListView cards = showTab(library, 2);
        Await.until(() -> albumCard(cards) >= 0);
        // A track card's menu offers the multi-source playlists.
        int trackCard = 0;
        while (!(cards.getAdapter().getItem(cards.getFirstVisiblePosition() + trackCard) instanceof DeezerTrack)) {
            trackCard++;
        }
        ListTouch.tap(library.getWindow().getDecorView(), cards.getChildAt(trackCard).findViewById(R.id.card_recommendation_overflow_button));
        ListTouch.tapMenuRow("Add to multi-source playlist");
        DeckScreenTest.idle(100);
        assertTrue(library.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PlaylistDialog));
        AlbumActivity album = tapRow(library, cards, albumCard(cards), AlbumActivity.class);
        tapTrack(album, album.findViewById(R.id.activity_album_list_view));
    }

    static int albumCard(AbsListView cards) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getAdapter().getItem(cards.getFirstVisiblePosition() + i) instanceof Album) {
                return i;
            }
        }
        return -1;
    }

    /** Signs in on the sign-in screen the library started, as its web page would, and hands the result back. */
    static void signIn(ExpertLibraryActivity library) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(library).getNextStartedActivityForResult();
        Class<? extends Activity> screen = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity connect = Robolectric.buildActivity(screen, started.intent).setup().get();
        WebView view = (WebView) ((ViewGroup) connect.findViewById(android.R.id.content)).getChildAt(0);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page.getHeaderField("Location"));
        Await.until(connect::isFinishing);
        shadowOf(library).receiveResult(started.intent, shadowOf(connect).getResultCode(), shadowOf(connect).getResultIntent());
        DeckScreenTest.idle(1000);
    }

    ExpertLibraryActivity openSoundcloudSignedIn() throws Exception {
        ExpertLibraryActivity library = openPaidSource(3);
        library.findViewById(R.id.now).performClick();
        signIn(library);
        return library;
    }

    @Test
    public void soundcloudSignInAndVimeoLaterOpenTheirLibraries() throws Exception {
        ExpertLibraryActivity library = openSoundcloudSignedIn();
        assertEquals(3, showTab(library, 1).getAdapter().getCount());

        library = openPaidSource(9);
        library.findViewById(R.id.later).performClick();
        DeckScreenTest.idle(100);
        MusicSource vimeo = AppConfig.getSdk().getSource(9);
        // Top channels asks for its page; its listener leaves the source once the answer is in.
        Await.until(() -> vimeo.listeners.isEmpty());
        DeckScreenTest.idle(100);
        assertTrue(library.getSupportFragmentManager().findFragmentByTag("libraryFragment9") instanceof VimeoLibraryFragment);
        assertTrue(library.findViewById(R.id.view_pager).getHeight() > 0);
    }

    /**
     * The Trending tab lists the tracks the stand-in files under "trending", asked for as "Trending",
     * and lists them again when the user comes back to it after another tab.
     */
    @Test
    public void soundcloudTrendingTabIsAnsweredWithTracks() throws Exception {
        ExpertLibraryActivity library = openSoundcloudSignedIn();
        AbsListView trending = showTab(library, 0);
        assertTrue(trending.getHeight() > 0);
        assertTrue(trending.getChildAt(0).getHeight() > 0);

        // A tab at a time two tabs on, which drops the Trending page's view, then back.
        for (int tab : new int[]{1, 2, 1}) {
            showTab(library, tab);
        }
        AbsListView again = showTab(library, 0);
        assertTrue(again != trending && again.getChildAt(0).getHeight() > 0);
    }

    /** The pager of a streaming page stays on a tab that is still there, and shows it. */
    static void assertOnATabThatStays(ExpertLibraryActivity library, int tabs) {
        ViewPager pager = library.findViewById(R.id.view_pager);
        assertEquals(tabs, pager.getAdapter().getCount());
        assertTrue(pager.getCurrentItem() < tabs && pager.getHeight() > 0);
    }

    /** Signing out of Deezer, or switching Vimeo's user, on a tab only a signed-in user has (after "later", then signing in from the menu). */
    @Test
    public void signingOutOnASignedInTabLeavesThePagerOnATabThatStays() throws Exception {
        ExpertLibraryActivity library = openPaidSource(2);
        ListTouch.tap(library.getWindow().getDecorView(), library.findViewById(R.id.later));
        DeckScreenTest.idle(1000);
        // The toolbar's menu offers a signed-out user the sign-in alone, a signed-in one the sign-out and the switch.
        ListTouch.openMenu(library.getToolbar());
        assertEquals(Arrays.asList("Sign in"), ListTouch.shownMenu());
        ListTouch.tapMenuRow("Sign in");
        DeezerSource deezer = (DeezerSource) AppConfig.getSdk().getSource(2);
        Await.until(() -> deezer.getAuthHandler().isConnected());
        showTab(library, 3);
        ListTouch.openMenu(library.getToolbar());
        assertEquals(Arrays.asList("Sign out", "Switch user"), ListTouch.shownMenu());
        ListTouch.tapMenuRow("Sign out");
        DeckScreenTest.idle(1000);
        assertOnATabThatStays(library, 2);

        library = openPaidSource(9);
        library.findViewById(R.id.later).performClick();
        DeckScreenTest.idle(1000);
        shadowOf(library).clickMenuItem(R.id.menu_library_action_settings_login);
        signIn(library);
        showTab(library, 3);
        shadowOf(library).clickMenuItem(R.id.menu_library_action_settings_switch_user);
        DeckScreenTest.idle(1000);
        assertOnATabThatStays(library, 1);
        assertTrue(shadowOf(library).getNextStartedActivityForResult() != null);
    }

    @Test
    public void myMixesListsTheRecordedMixes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SSRecordUtils.startRecord(app, deck.turntableInterface);
        DeckScreenTest.idle(3000);
        File file = SSRecordUtils.stopRecord();
        ((RenvozaMixSource) AppConfig.getSdk().getSource(1)).insertMix(new RenvozaMix.Builder().setAudioFormat(RenvozaMix.AUDIO_FORMAT.WAV)
                .setDataUri(file.getAbsolutePath()).setDuration(60000).setListMusics(new ArrayList<Music>()).build());
        ExpertLibraryActivity library = openPaidSource(1);
        ListView mixes = library.findViewById(R.id.list_fast_scroll_list);
        assertEquals(1, mixes.getAdapter().getCount());
        // The row's buttons, tapped: "more" opens the mix's menu; "share" shows the row's options, hidden
        // till then as the progress row is, and their "open with" hands the file to a player.
        ListTouch.tap(library.getWindow().getDecorView(), mixes.getChildAt(0).findViewById(R.id.row_mix_library_overflow_button));
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertFalse(mixes.getChildAt(0).findViewById(R.id.row_mix_library_open_with).isShown() || mixes.getChildAt(0).findViewById(R.id.row_mix_library_cancel).isShown());
        ListTouch.tap(library.getWindow().getDecorView(), mixes.getChildAt(0).findViewById(R.id.row_mix_library_share_button));
        // The list lays the row out again on its next frame.
        DeckScreenTest.idle(100);
        ListTouch.tap(library.getWindow().getDecorView(), mixes.getChildAt(0).findViewById(R.id.row_mix_library_open_with));
        assertEquals(Uri.fromFile(file), shadowOf(app).getNextStartedActivity().getData());
        // After "convert" in its menu, "open with" on My mixes opened again hands over the MP3 the mix now is.
        ListTouch.tap(library.getWindow().getDecorView(), mixes.getChildAt(0).findViewById(R.id.row_mix_library_overflow_button));
        ListTouch.tapMenuRow("Convert");
        library = openPaidSource(1);
        mixes = library.findViewById(R.id.list_fast_scroll_list);
        // The conversion has ended: the row shows no progress.
        assertFalse(mixes.getChildAt(0).findViewById(R.id.row_mix_library_cancel).isShown());
        ListTouch.tap(library.getWindow().getDecorView(), mixes.getChildAt(0).findViewById(R.id.row_mix_library_share_button));
        DeckScreenTest.idle(100);
        ListTouch.tap(library.getWindow().getDecorView(), mixes.getChildAt(0).findViewById(R.id.row_mix_library_open_with));
        File mp3 = new File(shadowOf(app).getNextStartedActivity().getData().getPath());
        assertTrue(mp3.getName().endsWith(".mp3") && mp3.isFile());
    }

    /** Loads a track on deck A as a track row of the library does; deck A's header then shows its title. */
    void loadOnDeckA(Track track) throws Exception {
        DeckManager.getInstance(deck).loadTrack(AppConfig.getMode(), track, false);
        Await.until(() -> deck.deckControllers[0].getIsLoaded() && deckATitle() != null && deckATitle().getText().toString().equals(track.getTrackName()));
        DeckScreenTest.idle(100);
        assertTrue(deckATitle().isShown() && deckATitle().getWidth() > 0 && deckATitle().getHeight() > 0);
    }

    TextView deckATitle() {
        return ((View) deck.findViewById(R.id.platineHeaderMenuDeckA)).findViewById(R.id.platineSpectrumSmallTitle);
    }

    /**
     * A LAN track and a SoundCloud track, each loaded twice (the second time from the file downloaded
     * the first time): the deck takes the track again and shows its title.
     */
    @Test
    public void tracksLoadedAgainFromTheirDownloadedFilesShowOnTheDeck() throws Exception {
        AppConfig.setLimited(false);
        Application app = RuntimeEnvironment.getApplication();
        // This device's music shared on the LAN: the two sample files (their path is the album artist) under titles of their own.
        Robolectric.setupContentProvider(TestMediaStoreProvider.class, MediaStore.AUTHORITY);
        for (int i = 0; i < 2; i++) {
            TestMediaStoreProvider.addTrack(app.getContentResolver(), i + 1, i == 0 ? "Intro" : "Outro", "Luma Vale", 10, "Copper Skies", 20, 60000);
            ContentValues file = new ContentValues();
            file.put(MediaStore.Audio.Media.DATA, ((TrackItem) AppConfig.loadSampleTracks(app).get(i)).getAlbumArtist());
            app.getContentResolver().update(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, i + 1), file, null, null);
        }
        Map<String, String> settings = new HashMap<>();
        try (ServerSocket tcp = new ServerSocket(0); DatagramSocket udp = new DatagramSocket(0)) {
            settings.put(ServerAddresses.PORT, String.valueOf(tcp.getLocalPort()));
            settings.put(ServerAddresses.DISCOVERY_PORT, String.valueOf(udp.getLocalPort()));
        }
        settings.put(ServerAddresses.HOST, "127.0.0.1");
        settings.put(ServerAddresses.BROADCAST, "127.0.0.1");
        Map<String, String> before = new HashMap<>();
        for (Map.Entry<String, String> setting : settings.entrySet()) {
            before.put(setting.getKey(), System.setProperty(setting.getKey(), setting.getValue()));
        }
        ServiceController<HttpServerService> server = null;
        try {
            // The server starts as the network preferences start it; the library finds it as the app does.
            new NetworkPreferencesBuilder().setContext(app).build().setAvailable(true);
            DeckScreenTest.idle(100);
            server = Robolectric.buildService(HttpServerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            // one discovery lasts a second: on a busy machine the server may answer after it
            Await.until(() -> {
                AppConfig.getSdk().addNetworkSources(app);
                return AppConfig.getSdk().getSource(100) != null;
            });
            NetworkAudioSource lan = (NetworkAudioSource) AppConfig.getSdk().getSource(100);
            lan.getAllTracks(0);
            Await.until(() -> ((PagedResult<?>) ReflectionHelpers.getField(lan, "tracks")).getResultList().size() == 2);
            Track intro = lan.getAllTracks(0).getResultList().get(0);
            SoundcloudLibrary soundcloud = (SoundcloudLibrary) AppConfig.getSdk().getSource(3);
            soundcloud.searchTracks("harbour", 0);
            Await.until(() -> ((LruCache<String, PagedResult<Track>>) ReflectionHelpers.getField(soundcloud, "searchTracksCache")).get("harbour").getResultList().size() == 1);
            Track harbour = soundcloud.searchTracks("harbour", 0).getResultList().get(0);

            loadOnDeckA(intro);
            loadOnDeckA(harbour);
            loadOnDeckA(intro);
            loadOnDeckA(harbour);
        } finally {
            if (server != null) {
                server.destroy();
            }
            for (Map.Entry<String, String> setting : before.entrySet()) {
                if (setting.getValue() == null) {
                    System.clearProperty(setting.getKey());
                } else {
                    System.setProperty(setting.getKey(), setting.getValue());
                }
            }
        }
    }
}

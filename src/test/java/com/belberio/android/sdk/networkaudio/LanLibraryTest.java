package com.belberio.android.sdk.networkaudio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.library.TestMediaStoreProvider;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.networkaudio.discovery.DiscoveryClient;
import com.belberio.android.sdk.networkaudio.discovery.NetworkService;
import com.belberio.android.sdk.networkaudio.server.service.HttpServerService;
import com.belberio.android.sdk.networkaudio.server.util.ServerAddresses;
import com.belberio.android.sdk.networkaudio.session.SessionListener;
import com.belberio.android.sdk.networkaudio.session.UserSession;
import com.renvoza.core.activities.LibraryActivity;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.fragments.commons.TrackListFragment;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Data;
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
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RestAdapter;

/**
 * The LAN library: this device's server started as the network preferences start it, found by
 * discovery on 127.0.0.1, then browsed and downloaded from by a LAN source; stopped and started
 * again by the availability flag, it is found again.
 */
@RunWith(RobolectricTestRunner.class)
public class LanLibraryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by hear from listener callbacks and read by await; a repeated callback for the same
     * name replaces the earlier list.
     */
    private final Map<String, List<String>> heard = new HashMap<>();
    /**
     * Kept so tearDown can destroy whichever service instance the test built last.
     */
    private ServiceController<HttpServerService> server;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(TestMediaStoreProvider.class, MediaStore.AUTHORITY);
        ContentResolver resolver = app.getContentResolver();
        TestMediaStoreProvider.addTrack(resolver, 1, "Intro", "Luma Vale", 10, "Copper Skies", 20, 180000);
        TestMediaStoreProvider.addTrack(resolver, 2, "Outro", "Marten Oake", 11, "Low Tide Club", 21, 200000);
        TestMediaStoreProvider.addTrack(resolver, 3, "Jingle", "Marten Oake", 11, "Low Tide Club", 21, 3000);
        String[] titles = {"Intro", "Outro", "Jingle"};
        // Ids 1 to 3 line up with titles[id - 1]; each file holds "audio of " plus the title,
        // which the download test compares against.
        for (int id = 1; id <= titles.length; id++) {
            File file = new File(app.getCacheDir(), titles[id - 1].toLowerCase() + ".mp3");
            Files.write(file.toPath(), ("audio of " + titles[id - 1]).getBytes());
            ContentValues data = new ContentValues();
            data.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
            // The id in the uri becomes the provider's _id clause, so each update writes the path
            // into one row only.
            resolver.update(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id), data, null, null);
        }
        ContentValues playlist = new ContentValues();
        // A fixed id lets the test request this playlist as "30".
        playlist.put(MediaStore.Audio.Playlists._ID, 30);
        playlist.put(MediaStore.Audio.Playlists.NAME, "Evening");
        playlist.put(MediaStore.Audio.Playlists.DATA, "/music/evening.m3u");
        resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlist);
        // Each pair is {audio id, play order}: Outro at 0, Intro at 1.
        for (long[] member : new long[][]{{2, 0}, {1, 1}}) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, member[0]);
            v.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, member[1]);
            resolver.insert(MediaStore.Audio.Playlists.Members.getContentUri("external", 30), v);
        }
        // Binding to port 0 lets the system pick free ports; the sockets close at the end of the
        // try, so the server can bind those ports itself.
        try (ServerSocket tcp = new ServerSocket(0); DatagramSocket udp = new DatagramSocket(0)) {
            System.setProperty(ServerAddresses.PORT, String.valueOf(tcp.getLocalPort()));
            System.setProperty(ServerAddresses.DISCOVERY_PORT, String.valueOf(udp.getLocalPort()));
        }
        // Host and broadcast on loopback keep the server and discovery on this machine.
        System.setProperty(ServerAddresses.HOST, "127.0.0.1");
        System.setProperty(ServerAddresses.BROADCAST, "127.0.0.1");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.destroy();
        }
        // Clears all four properties so the ports and addresses do not carry over into other
        // tests.
        for (String key : new String[]{ServerAddresses.PORT, ServerAddresses.DISCOVERY_PORT, ServerAddresses.HOST, ServerAddresses.BROADCAST}) {
            System.clearProperty(key);
        }
    }

    private void hear(String query, PagedResult<? extends Data> result) {
        List<String> names = new ArrayList<>();
        for (Data item : result.getResultList()) {
            // Picks the name getter by type; any item that is not a Track, Album or Artist is cast
            // to Playlist.
            names.add(item instanceof Track ? ((Track) item).getTrackName() : item instanceof Album ? ((Album) item).getAlbumName()
                    : item instanceof Artist ? ((Artist) item).getArtistName() : ((Playlist) item).getPlaylistName());
        }
        heard.put(query, names);
    }

    private List<String> await(String query) throws Exception {
        Await.until(() -> heard.containsKey(query));
        return heard.get(query);
    }

    private void startServer() {
        // setAvailable(true) only records a service start under Robolectric, so the test takes the
        // started intent and builds the service from it.
        new NetworkPreferencesBuilder().setContext(app).build().setAvailable(true);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(HttpServerService.class.getName(), started.getComponent().getClassName());
        // create then startCommand with flags 0 and start id 1 runs the service as a started
        // service.
        server = Robolectric.buildService(HttpServerService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void serverStartedByThePreferencesIsFoundBrowsedAndDownloadedFrom() throws Exception {
        startServer();

        List<NetworkService> found = new ArrayList<>();
        // addAll answers true only when discover found at least one server, so the wait repeats
        // discovery until one answers.
        Await.until(() -> found.addAll(new DiscoveryClient().discover(300)));
        assertEquals("127.0.0.1", found.get(0).getHost().getAddress().getHostAddress());

        // Builds the source with id 100 on the first server found; the session listener does
        // nothing.
        NetworkAudioSource source = NetworkSourceFactory.createNetworkSource(app, 100, found.get(0), new SessionListener() {
            public void onSession(UserSession session) {
            }
        });
        source.register(new ResultListener() {
            public void onAllTracksLoaded(PagedResult<Track> r) { hear("tracks", r); }
            public void onAlbumsLoaded(PagedResult<Album> r) { hear("albums", r); }
            public void onArtistsLoaded(PagedResult<Artist> r) { hear("artists", r); }
            public void onAllPlaylistsLoaded(PagedResult<Playlist> r) { hear("playlists", r); }
            public void onPlaylistTracksLoaded(PagedResult<Track> r) { hear("playlist", r); }
            public void onSearchTracksLoaded(PagedResult<Track> r) { hear("search", r); }
        });
        // The listing arrives through onAllTracksLoaded, which stores it under "tracks" for await.
        source.getAllTracks(0);
        // the 3-second jingle is no music to share
        assertEquals(List.of("Intro", "Outro"), await("tracks"));
        source.getAllAlbums(0);
        assertEquals(List.of("Copper Skies", "Low Tide Club"), await("albums"));
        source.getAllArtists(0);
        assertEquals(List.of("Luma Vale", "Marten Oake"), await("artists"));
        source.getAllPlaylists(0);
        assertEquals(List.of("Evening"), await("playlists"));
        source.getTracksForPlaylist("30", 0);
        // Playlist 30 holds two members, Outro and Intro.
        assertEquals(2, await("playlist").size());
        source.searchTracks("out", 0);
        assertEquals(List.of("Outro"), await("search"));

        // Reads the result directly this time; index 0 is Intro, matching the order the listener
        // received.
        Track intro = source.getAllTracks(0).getResultList().get(0);
        final File[] downloaded = new File[1];
        source.getTrackFile(intro, new DownloadCallback() {
            public void onDownloadStarted(File f) { }
            public void onDownloadProgress(long total, long done) { }
            public void onDownloadCompleted(File f) { downloaded[0] = f; }
            public void onDownloadFailed() { }
        });
        Await.until(() -> downloaded[0] != null);
        assertArrayEquals("audio of Intro".getBytes(), Files.readAllBytes(downloaded[0].toPath()));
    }

    @Test
    public void lanEntryOfTheLibraryListsTheServersTracks() throws Exception {
        startServer();
        SourceManager sdk = SourceManager.getInstance();
        QueueManager.getInstanceWithInit(app);
        sdk.initialize(app, false, RestAdapter.LogLevel.NONE);
        sdk.registerSources();
        // lan becomes the first id at or above 100 with no source, the id the test expects the LAN
        // source to take.
        int id = 100;
        while (sdk.getSource(id) != null) {
            id++;
        }
        int lan = id;
        // As the app's start finds the LAN servers; the drawer's entry opens the library on it.
        Await.until(() -> {
            // Adding is repeated on each poll because the server may not answer discovery on the
            // first try.
            sdk.addNetworkSources(app);
            return sdk.getSource(lan) != null;
        });
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class, new Intent(app, LibraryActivity.class)
                .putExtra("LibraryActivity.SOURCE_ID_ARG", lan)).setup().get();
        Fragment page = library.getSupportFragmentManager().findFragmentByTag("libraryFragment" + lan);
        TrackListFragment tracks = null;
        // Keeps the last TrackListFragment among the page's child fragments.
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            tracks = f instanceof TrackListFragment ? (TrackListFragment) f : tracks;
        }
        ListView list = tracks.getListView();
        // Two rows are expected, since the jingle is not shared.
        Await.until(() -> list.getAdapter().getCount() == 2);
        assertEquals("Intro", ((Track) list.getAdapter().getItem(0)).getTrackName());
    }

    @Test
    public void serverStoppedAndStartedAgainByTheAvailabilityFlagIsFoundAgain() throws Exception {
        NetworkPreferences preferences = new NetworkPreferencesBuilder().setContext(app).build();
        preferences.setAvailable(true);
        shadowOf(Looper.getMainLooper()).idle();
        server = Robolectric.buildService(HttpServerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Waits until the first server is found, so the later rediscovery shows a real restart.
        Await.until(() -> !new DiscoveryClient().discover(300).isEmpty());

        preferences.setAvailable(false);
        shadowOf(Looper.getMainLooper()).idle();
        // setAvailable(false) only records a stop request, so the test destroys the service itself
        // before starting it again.
        assertEquals(HttpServerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        server.destroy();
        preferences.setAvailable(true);
        shadowOf(Looper.getMainLooper()).idle();
        server = Robolectric.buildService(HttpServerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // every discovery finds it again, not only the first
        Await.until(() -> !new DiscoveryClient().discover(300).isEmpty());
        // Exactly one server must answer after the restart.
        assertEquals(1, new DiscoveryClient().discover(300).size());
    }
}

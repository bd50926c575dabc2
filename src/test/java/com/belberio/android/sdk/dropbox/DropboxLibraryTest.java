/*
 * Runs the Dropbox source, id 8, against WebStandIn, mostly on a provider built directly by
 * DropboxSourceFactory. Sign-in is driven by connect followed by onActivityResult, and the library
 * counts as loaded once its track, album and artist configs are all non-null. Uploads and
 * downloads report through listeners polled with Await. One test goes through LibraryActivity and
 * SourceManager instead, covering the connection screen, sign-in, a user switch and a simulated
 * restart. The others check result codes before sign-in and while loading, the saved library
 * revision, and upload-then-download round trips.
 */
package com.belberio.android.sdk.dropbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.SampleTrack;
import com.belberio.android.sdk.library.util.OAuthTokenStore;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.b.a.ids.ViewIds;
import com.renvoza.core.ListTouch;
import com.renvoza.core.TestEngine;
import com.renvoza.core.activities.LibraryActivity;
import com.renvoza.core.fragments.streaming.drive.DriveConnectionLibraryFragment;
import com.renvoza.core.fragments.streaming.drive.DriveLibraryFragment;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.download.DownloadCallback;
import com.sdk.android.djit.source.upload.UploadError;
import com.sdk.android.djit.source.upload.UploadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import retrofit.RestAdapter;
import standin.web.WebStandIn;

/**
 * The Dropbox source (id 8) with the Dropbox SDK talking to the Dropbox stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DropboxLibraryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private DropboxLibraryProvider dropbox;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        // Built directly by the factory, not fetched from SourceManager.
        dropbox = DropboxSourceFactory.createDropboxSource(app, 8);
    }

    @After
    public void tearDown() {
        WebStandIn.stop();
    }

    private void signIn() throws Exception {
        DropboxManager manager = dropbox.getDropboxManager();
        manager.connect(null);
        // as the connection screen's onActivityResult does
        manager.onActivityResult(0, 0, null);
        // All three configs must be non-null before the library is read; until then searchTracks
        // and getTracksForArtist answer code 42, as the loading test shows.
        Await.until(() -> dropbox.getTracksConfig() != null && dropbox.getAlbumsConfig() != null && dropbox.getArtistsConfig() != null);
    }

    private ActivityController<LibraryActivity> openDropboxPage() {
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs the work those steps posted.
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class,
                new Intent(app, LibraryActivity.class).putExtra("LibraryActivity.SOURCE_ID_ARG", 8)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void signInOnTheLibraryPageShowsTheDropboxLibraryAlsoAfterARestart() throws Exception {
        SourceManager.getInstance().initialize(app, false, RestAdapter.LogLevel.NONE);
        SourceManager.getInstance().registerSources();
        TestEngine.start();
        ActivityController<LibraryActivity> library = openDropboxPage();
        // Before sign-in, the page's fragment, tagged with the source id, is the connection
        // screen.
        assertTrue(library.get().getSupportFragmentManager().findFragmentByTag("libraryFragment8") instanceof DriveConnectionLibraryFragment);
        View now = library.get().findViewById(ViewIds.now);
        // A non-zero size shows the button was laid out, so the click lands on a visible view.
        assertTrue(now.getWidth() > 0 && now.getHeight() > 0);
        now.performClick();
        // the user comes back from the Dropbox sign-in page
        library.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After resume, the same tag holds the library fragment.
        assertTrue(library.get().getSupportFragmentManager().findFragmentByTag("libraryFragment8") instanceof DriveLibraryFragment);
        // The signed-in provider is the one SourceManager registered, not the field built in
        // setUp.
        DropboxLibraryProvider signedIn = (DropboxLibraryProvider) SourceManager.getInstance().getSource(8);
        Await.until(() -> signedIn.getTracksConfig() != null && signedIn.getAlbumsConfig() != null && signedIn.getArtistsConfig() != null);
        upload(signedIn, "Homecoming");
        // A non-null revision means the library file was stored after the upload.
        Await.until(() -> signedIn.getTracksConfig().getRevision() != null);
        // The page's menu follows Dropbox's sign-in; its switch user signs out and in again (a new token).
        String token = OAuthTokenStore.getOAuthToken(app);
        // A second Dropbox page, open as well (both stay resumed here): its sign-in page, shown on the
        // switch, resumes after the new sign-in, which must stay.
        ActivityController<LibraryActivity> second = openDropboxPage();
        // Opens the toolbar menu, expects exactly two rows and taps Switch user; afterwards the
        // source must be connected under a token that differs from the one saved before.
        ListTouch.openMenu(library.get().getToolbar());
        assertEquals(List.of("Sign out", "Switch user"), ListTouch.shownMenu());
        ListTouch.tapMenuRow("Switch user");
        assertTrue(signedIn.getDropboxManager().isConnected() && !token.equals(OAuthTokenStore.getOAuthToken(app)));
        // Both pages are destroyed before the simulated restart.
        library.pause().stop().destroy();
        second.pause().stop().destroy();

        // the next start makes the sources again
        SourceManager.getInstance().registerSources();
        // The provider registered again for id 8 is waited on until its three configs have loaded.
        DropboxLibraryProvider restarted = (DropboxLibraryProvider) SourceManager.getInstance().getSource(8);
        Await.until(() -> restarted.getTracksConfig() != null && restarted.getAlbumsConfig() != null && restarted.getArtistsConfig() != null);
        library = openDropboxPage();
        ListView tracks = (ListView) library.get().findViewById(ViewIds.list_fast_scroll_list);
        int count = tracks.getAdapter().getCount();
        // The uploaded track appears as the last row of the track list.
        assertEquals("Homecoming", ((Track) tracks.getAdapter().getItem(count - 1)).getTrackName());
        library.pause().stop().destroy();
    }

    @Test
    public void notSignedInGivesCode401() {
        // Called synchronously with no sign-in, getTracks returns a result whose code is 401.
        assertEquals(401, dropbox.getTracks(0).getResultCode());
    }

    /** Signed in, with the library files still loading: a search or an artist's tracks answer 42, as the track list does. */
    @Test
    public void searchWhileTheLibraryLoadsGivesCode42() {
        DropboxManager manager = dropbox.getDropboxManager();
        manager.connect(null);
        manager.onActivityResult(0, 0, null);
        // Nothing waits after sign-in, so the library files are still loading when these calls
        // run.
        assertEquals(42, dropbox.searchTracks("intr", 0).getResultCode());
        assertEquals(42, dropbox.getTracksForArtist("Luma Vale", 0).getResultCode());
    }

    /**
     * Writes the name's bytes as the file, uploads it with a fixed artist and album, and waits
     * only for completion; a failed upload leaves done false until Await times out after 30
     * seconds.
     */
    private void upload(DropboxLibraryProvider into, String name) throws Exception {
        File file = new File(app.getCacheDir(), name + ".mp3");
        Files.write(file.toPath(), name.getBytes());
        // A one-element array lets the anonymous listener set a flag that the waiting lambda
        // reads.
        final boolean[] done = new boolean[1];
        into.uploadTrack(new SampleTrack(name, "Luma Vale", "Night Drive", null), file, new UploadListener() {
            public void onUploadStarted() { }
            public void onUploadProgress(long total, long d) { }
            public void onUploadCompleted() { done[0] = true; }
            public void onUploadFailed(UploadError error) { }
        });
        Await.until(() -> done[0]);
    }

    @Test
    public void libraryStoredOverItsLastRevisionIsWhatTheNextSessionLoads() throws Exception {
        signIn();
        // Taking the total before uploading keeps the assertion independent of what the library
        // already held.
        int before = dropbox.getTracks(0).getTotal();
        upload(dropbox, "first");
        upload(dropbox, "second");
        Await.until(() -> dropbox.getTracksConfig().getRevision() != null);
        // Idling runs main-thread work still queued after the revision is set, before the total is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 2, dropbox.getTracks(0).getTotal());

        // a new session reads the one library file, not a conflicted copy
        dropbox = DropboxSourceFactory.createDropboxSource(app, 8);
        signIn();
        // The wait ends only when the fresh provider's total matches, since its library loads in
        // the background.
        Await.until(() -> dropbox.getTracks(0).getTotal() == before + 2);
    }

    @Test
    public void uploadedTrackIsListedAndDownloadsToAFile() throws Exception {
        signIn();
        int before = dropbox.getTracks(0).getTotal();
        File file = new File(app.getCacheDir(), "intro.mp3");
        Files.write(file.toPath(), "intro audio".getBytes());
        // Index 0 marks completion and index 1 failure; waiting for either keeps a failure from
        // hanging the test.
        final boolean[] uploaded = new boolean[2];
        dropbox.uploadTrack(new SampleTrack("Intro", "Luma Vale", "Copper Skies", null), file, new UploadListener() {
            public void onUploadStarted() { }
            public void onUploadProgress(long total, long done) { }
            public void onUploadCompleted() { uploaded[0] = true; }
            public void onUploadFailed(UploadError error) { uploaded[1] = true; }
        });
        Await.until(() -> uploaded[0] || uploaded[1]);
        assertEquals(false, uploaded[1]);

        // The prefix intr is expected to find the uploaded Intro as the first hit.
        PagedResult<Track> tracks = dropbox.searchTracks("intr", 0);
        assertEquals(before + 1, dropbox.getTracks(0).getTotal());
        assertEquals("Intro", tracks.getResultList().get(0).getTrackName());
        PagedResult<Album> albums = dropbox.getAlbums(0);
        assertEquals(true, albums.getResultList().stream().anyMatch(a -> a.getAlbumName().equals("Copper Skies")));
        PagedResult<Artist> artists = dropbox.getArtists(0);
        assertEquals(true, artists.getResultList().stream().anyMatch(a -> a.getArtistName().equals("Luma Vale")));

        final File[] downloaded = new File[1];
        dropbox.getTrackFile(tracks.getResultList().get(0), new DownloadCallback() {
            public void onDownloadStarted(File f) { }
            public void onDownloadProgress(long total, long done) { }
            public void onDownloadCompleted(File f) { downloaded[0] = f; }
            public void onDownloadFailed() { }
        });
        Await.until(() -> downloaded[0] != null);
        // The downloaded bytes must equal what was uploaded.
        assertArrayEquals("intro audio".getBytes(), Files.readAllBytes(downloaded[0].toPath()));
    }
}

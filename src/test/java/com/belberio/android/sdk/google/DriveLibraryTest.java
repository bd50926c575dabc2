/*
 * Runs the Google Drive source with id 7 end to end against a local Drive backend. The first test
 * builds the source through DriveSourceFactory, signs in through its GoogleApiConnection, uploads
 * a cache file, checks the track, album and artist listings, downloads the file back, and has a
 * second source instance read the stored library. The second test starts SourceManager, opens
 * LibraryActivity on source 7 and clicks the view with id ViewIds.now until the Drive library
 * fragment is attached. Each asynchronous step is followed by Await.until on the state it should
 * produce, so no fixed delays are needed.
 */
package com.belberio.android.sdk.google;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.SampleTrack;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.activities.LibraryActivity;
import com.renvoza.core.fragments.streaming.drive.DriveLibraryFragment;
import com.belberio.android.sdk.google.connection.DriveSourceFactory;
import com.belberio.android.sdk.google.connection.GoogleApiConnection;
import com.belberio.android.sdk.google.connection.OfflineMusicProvider;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.download.DownloadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import retrofit.RestAdapter;

/**
 * The Google Drive source (id 7) on the local Drive stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveLibraryTest {

    /**
     * Robolectric application used as the factory's context and as the place for the cache file
     * that is uploaded.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void uploadedTrackIsListedAndDownloadsToAFile() throws Exception {
        OfflineMusicProvider drive = DriveSourceFactory.createDriveSource(app, 7);
        // Before any connect, listing tracks must answer 401, so the test fails if the source
        // lists anything before sign-in.
        assertEquals(401, drive.getTracks(0).getResultCode());
        // as the Drive connection screen signs in
        ((GoogleApiConnection) drive.getAuthHandler()).connect(null);
        // connect returns before the listing changes, so the test waits until the result code
        // turns to 2 before it uploads.
        Await.until(() -> drive.getTracks(0).getResultCode() == 2);

        // The bytes written here are compared byte for byte with the downloaded file, so the
        // upload and download must carry the content unchanged.
        File file = new File(app.getCacheDir(), "outro.mp3");
        Files.write(file.toPath(), "outro audio".getBytes());
        // The album and artist given here are the names the album and artist listings are checked
        // against below.
        drive.uploadTrack(new SampleTrack("Outro", "Marten Oake", "Low Tide Club", null), file);
        // the tracks, albums and artists stores are replaced one after another
        Await.until(() -> drive.getTracks(0).getTotal() == 1 && drive.getAlbums(0).getTotal() == 1
                && drive.getArtists(0).getTotal() == 1);
        // Index 0 is the uploaded track because the wait above has already seen a total of exactly
        // 1.
        Track uploaded = drive.getTracks(0).getResultList().get(0);
        assertEquals("Outro", uploaded.getTrackName());
        assertEquals("Low Tide Club", drive.getAlbums(0).getResultList().get(0).getAlbumName());
        assertEquals("Marten Oake", drive.getArtists(0).getResultList().get(0).getArtistName());

        // A one-element array lets the anonymous callback hand its file back to the test thread,
        // since the inner class can only capture effectively final locals.
        final File[] downloaded = new File[1];
        drive.getTrackFile(uploaded, new DownloadCallback() {
            public void onDownloadStarted(File f) { }
            public void onDownloadProgress(long total, long done) { }
            public void onDownloadCompleted(File f) { downloaded[0] = f; }
            public void onDownloadFailed() { }
        });
        // Only onDownloadCompleted sets the slot, so a failed download leaves it null and the wait
        // never passes.
        Await.until(() -> downloaded[0] != null);
        assertArrayEquals("outro audio".getBytes(), Files.readAllBytes(downloaded[0].toPath()));

        // a new session of the source finds the library the first one stored on Drive
        OfflineMusicProvider again = DriveSourceFactory.createDriveSource(app, 7);
        ((GoogleApiConnection) again.getAuthHandler()).connect(null);
        Await.until(() -> again.getTracks(0).getResultCode() == 2);
        // This instance shares nothing with the first one in the test, so a total of 1 shows the
        // upload was stored on the Drive side.
        PagedResult<Track> stored = again.getTracks(0);
        assertEquals(1, stored.getTotal());
    }

    @Test
    public void signInOnTheLibraryPageShowsTheDriveLibrary() throws Exception {
        // Passes false as the second argument, where AvailabilityCheckTest passes true.
        SourceManager.getInstance().initialize(app, false, RestAdapter.LogLevel.NONE);
        SourceManager.getInstance().registerSources();
        // The extra with source id 7 chooses which source the library page shows.
        ActivityController<LibraryActivity> library = Robolectric.buildActivity(LibraryActivity.class,
                new Intent(app, LibraryActivity.class).putExtra("LibraryActivity.SOURCE_ID_ARG", 7)).setup();
        // Runs the work that setup posted to the main looper, so views are laid out before their
        // size is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View now = library.get().findViewById(ViewIds.now);
        // A zero width or height would mean the view was never laid out, and the click below would
        // test nothing.
        assertTrue(now.getWidth() > 0 && now.getHeight() > 0);
        now.performClick();
        // The fragment tag is "libraryFragment" followed by the source id, the same pattern
        // LanLibraryTest looks up.
        Await.until(() -> library.get().getSupportFragmentManager().findFragmentByTag("libraryFragment7") instanceof DriveLibraryFragment);
        // Ends the activity through its lifecycle so nothing it started outlives the test.
        library.pause().stop().destroy();
    }
}

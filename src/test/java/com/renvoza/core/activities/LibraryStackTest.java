package com.renvoza.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.library.TestMediaStoreProvider;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.util.PlayerSessionState;
import com.sdk.android.djit.source.MusicSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.RestAdapter;
import standin.web.WebStandIn;

/**
 * Screens opened above the library are remembered so the library can reopen them; a track loaded
 * from a screen above (result -10) closes every screen down to the library, while a screen closed
 * with back is forgotten.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryStackTest {

    private Application app;
    private MusicSource local;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // As the app's start does: the album's rows read the queue.
        QueueManager.getInstanceWithInit(app);
        Robolectric.setupContentProvider(TestMediaStoreProvider.class, MediaStore.AUTHORITY);
        TestMediaStoreProvider.addTrack(app.getContentResolver(), 1, "Love Song", "Anna", 10, "Blue", 20, 200000);
        SourceManager.getInstance().initialize(app, false, RestAdapter.LogLevel.NONE);
        SourceManager.getInstance().registerSources();
        local = SourceManager.getInstance().getSource(0);
        Await.until(() -> !local.getAllAlbums(0).getResultList().isEmpty());
        PlayerSessionState.getInstance().getPendingIntents().clear();
    }

    @After
    public void tearDown() {
        WebStandIn.stop();
    }

    private AlbumActivity openAlbum() {
        AlbumActivity.start(app, local.getAllAlbums(0).getResultList().get(0), local);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AlbumActivity screen = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aLoadAboveClosesTheScreenAndBackForgetsIt() {
        AlbumActivity album = openAlbum();
        openAlbum(); // a second screen above the first
        assertEquals(2, PlayerSessionState.getInstance().getPendingIntents().size());

        // The screen above was closed with back: only it is forgotten.
        album.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertFalse(album.isFinishing());
        assertEquals(1, PlayerSessionState.getInstance().getPendingIntents().size());

        album.onActivityResult(0, -10, null);
        assertTrue(album.isFinishing());
        assertEquals(-10, shadowOf(album).getResultCode());
    }
}

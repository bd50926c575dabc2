/*
 * Tests the mix source, id 1, against WebStandIn. Mixes are recorded locally with insertMix and
 * listed synchronously by getTracks. They are refreshed from the backend in the background, with
 * answers arriving on onTracksForMeResult, uploaded with a listener, and downloaded back into a
 * cache. A mix whose audio file is missing drops out of the list, and a failed upload keeps the
 * mix local without a server id.
 */
package com.belberio.android.sdk.edjingmixsource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.edjingmixsource.library.RenvozaMixSource;
import com.belberio.android.sdk.edjingmixsource.library.RenvozaMixSourceFactory;
import com.belberio.android.sdk.edjingmixsource.library.model.dist.Music;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.download.DownloadCallback;
import com.sdk.android.djit.source.upload.UploadError;
import com.sdk.android.djit.source.upload.UploadListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RestAdapter;
import standin.web.WebStandIn;

/**
 * The mix source (id 1) against the mix backend stand-in, used as the deck's mix export and the
 * mix library use it.
 */
@RunWith(RobolectricTestRunner.class)
public class MixCloudTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every onTracksForMeResult answer, in arrival order; the background refresh after getTracks
     * reports here.
     */
    private final List<PagedResult<Track>> heard = new ArrayList<>();
    private RenvozaMixSource source;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        // Built directly by the factory with REST logging off, then registered so that background
        // answers reach heard.
        source = RenvozaMixSourceFactory.createMixSource(app, 1, RestAdapter.LogLevel.NONE);
        source.register(new ResultListener() {
            @Override
            public void onTracksForMeResult(PagedResult<Track> result) {
                heard.add(result);
            }
        });
    }

    @After
    public void tearDown() {
        WebStandIn.stop();
    }

    /** As DeckManager builds a recorded mix. */
    private RenvozaMix record(String name, boolean withFile) throws Exception {
        // Writes the audio only when withFile is set, builds an MP3 mix pointing at the file's
        // absolute path with a one-track music list and a 60000 ms duration, and stores it with
        // insertMix; the returned object is the one later uploads update.
        File file = new File(app.getCacheDir(), name + ".mp3");
        if (withFile) {
            Files.write(file.toPath(), ("mix audio of " + name).getBytes());
        }
        List<Music> musics = Collections.singletonList(new Music.Builder().setTitle("Intro").setArtist("Luma Vale").build());
        RenvozaMix mix = new RenvozaMix.Builder().setAudioFormat(RenvozaMix.AUDIO_FORMAT.MP3)
                .setDataUri(file.getAbsolutePath()).setDuration(60000).setListMusics(musics).build();
        source.insertMix(mix);
        return mix;
    }

    @Test
    public void recordedMixesAreListedAndOnesWhoseFileIsGoneAreDropped() throws Exception {
        record("friday", true);
        record("lost", false);
        // The lost mix has no file, so only friday is listed.
        PagedResult<Track> mixes = source.getTracks(0);
        assertEquals(1, mixes.getTotal());
        assertEquals("friday", mixes.getResultList().get(0).getTrackName());
        // the backend has no mix of this device yet (404): the list stays as it is, now complete
        Await.until(() -> !heard.isEmpty());
        assertEquals(2, heard.get(0).getResultCode());
        assertEquals(1, source.getTracks(0).getTotal());
    }

    @Test
    public void unreachableBackendFailsTheUploadAndLeavesTheMixLocal() throws Exception {
        RenvozaMix mix = record("sunday", true);
        // With WebStandIn stopped, the endpoint property is moved to a loopback address on port 1,
        // leaving the upload no backend to reach.
        WebStandIn.stop();
        System.setProperty(com.belberio.android.sdk.util.Endpoints.PROPERTY, "http://127.0.0.1:1/");
        final UploadError[] failed = new UploadError[1];
        source.uploadMix(mix, "dj lenn", new UploadListener() {
            public void onUploadStarted() { }
            public void onUploadProgress(long total, long done) { }
            public void onUploadCompleted() { }
            public void onUploadFailed(UploadError error) { failed[0] = error; }
        });
        Await.until(() -> failed[0] != null);
        // The failed upload leaves the mix without a server id, and it is still listed locally.
        assertNull(mix.getServerMixId());
        assertEquals(1, source.getTracks(0).getTotal());
    }

    @Test
    public void uploadedMixGetsItsShareUrlAndDownloadsBack() throws Exception {
        RenvozaMix mix = record("saturday", true);
        // Index 0 marks completion and index 1 failure; waiting on either stops a failure from
        // stalling until the timeout.
        final boolean[] done = new boolean[2];
        source.uploadMix(mix, "dj lenn", new UploadListener() {
            public void onUploadStarted() { }
            public void onUploadProgress(long total, long done) { }
            public void onUploadCompleted() { done[0] = true; }
            public void onUploadFailed(UploadError error) { done[1] = true; }
        });
        Await.until(() -> done[0] || done[1]);
        assertEquals(false, done[1]);
        assertNotNull(mix.getServerShareUrl());

        // listing again takes the download URL the backend gives for the uploaded mix
        heard.clear();
        source.getTracks(0);
        // Several answers may arrive; the wait looks only at the latest and needs it to hold
        // exactly one mix with a download URL.
        Await.until(() -> !heard.isEmpty() && heard.get(heard.size() - 1).getResultList().size() == 1
                && ((RenvozaMix) heard.get(heard.size() - 1).getResultList().get(0)).getServerMixUrl() != null);
        RenvozaMix listed = (RenvozaMix) heard.get(heard.size() - 1).getResultList().get(0);
        final File[] downloaded = new File[1];
        // A mix not yet cached returns null and is downloaded in the background through the
        // callback.
        assertNull(source.getTrackFile(listed, new DownloadCallback() {
            public void onDownloadStarted(File file) { }
            public void onDownloadProgress(long total, long done) { }
            public void onDownloadCompleted(File file) { downloaded[0] = file; }
            public void onDownloadFailed() { }
        }));
        Await.until(() -> downloaded[0] != null);
        // The bytes must match what was written at recording; after this, a call with no callback
        // returns an equal File from the cache.
        assertArrayEquals("mix audio of saturday".getBytes(), Files.readAllBytes(downloaded[0].toPath()));
        // now cached
        assertEquals(downloaded[0], source.getTrackFile(listed, null));
    }
}

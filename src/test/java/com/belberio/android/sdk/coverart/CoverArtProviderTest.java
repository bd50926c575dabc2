package com.belberio.android.sdk.coverart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.SampleTrack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.web.WebStandIn;

/**
 * Covers of local albums through MusicBrainz and the Cover Art Archive (both on the web stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class CoverArtProviderTest {

    private String base;
    /**
     * getInstance hands back one provider, so setUp re-enables it each time in case a test left it
     * disabled.
     */
    private final CoverArtProvider provider = CoverArtProvider.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        // start returns the prefix that the expected URLs put before each host name.
        base = WebStandIn.start();
        provider.setEnabled(true);
    }

    @After
    public void tearDown() {
        WebStandIn.stop();
    }

    @Test
    public void localAlbumGetsTheArchiveCoverOfItsRelease() throws Exception {
        SampleTrack album = new SampleTrack("Intro", "Luma Vale", "Copper Skies", "content://media/external/audio/albumart/3");
        // the first ask answers the local art and looks the release up in the background
        assertEquals("content://media/external/audio/albumart/3", provider.getCoverUrl(album, 300, 300));
        Await.until(() -> !provider.getCoverUrl(album, 300, 300).startsWith("content://"));
        assertEquals(base + "coverartarchive.org/release/5b1a3c2e-1f0a-4c6e-9d7a-0a1b2c3d4e03/3001-500.png", provider.getCoverUrl(album, 300, 300));
    }

    @Test
    public void sameTitleByAnotherArtistIsNotTakenAndAReleaseWithoutArtGivesNone() {
        // "Night Drive" exists by two artists; only one of the releases has art
        assertTrue(provider.fetchCoverUrl(new SampleTrack("a", "Luma Vale", "Night Drive", null), 100, 100).endsWith("/1001-250.png"));
        assertNull(provider.fetchCoverUrl(new SampleTrack("b", "The Hollow Pines", "Night Drive", null), 100, 100));
    }

    @Test
    public void remoteCoversAndDisabledLookupsAreLeftAsTheyAre() {
        assertEquals("http://cdn.example/a.jpg", provider.getCoverUrl(new SampleTrack("c", "Luma Vale", "Copper Skies", "http://cdn.example/a.jpg"), 100, 100));
        provider.setEnabled(false);
        assertEquals("content://x/1", provider.getCoverUrl(new SampleTrack("d", "Marten Oake", "Low Tide Club", "content://x/1"), 100, 100));
    }
}

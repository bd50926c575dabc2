package com.renvoza.edjingexpert.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.AppConfig;
import com.renvoza.core.activities.share.MixActivity;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.util.MediaUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Recording a mix from the tablet deck screen's top bar, up to the mix share screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w1280dp-h800dp-land")
public class RecordMixTest {

    @Before
    public void setUp() throws Exception {
        DeckScreenTest.startAppServices();
    }

    @After
    public void tearDown() throws Exception {
        DeckScreenTest.stopAppServices();
    }

    @Test
    public void recordingAMixReachesTheMixShareScreen() {
        PlatineActivity deck = DeckScreenTest.openDeckScreen();
        assertTrue(deck.isTablet);
        deck.findViewById(R.id.addsong_A_IV).performClick();
        DeckManager.getInstance(deck).loadTrack(AppConfig.getMode(), AppConfig.loadSampleTracks(deck).get(0), false);
        DeckScreenTest.idle(1000);
        deck.deckPlayButtons[0].performClick();
        View recordText = deck.findViewById(R.id.topbar_rec_text);

        recordText.performClick();
        DeckScreenTest.idle(3000);
        assertTrue(deck.turntableInterface.getIsRecording());
        // The finished mix is copied to mix_<time>.wav; the media framework reports its length.
        long now = System.currentTimeMillis();
        for (long t = now; t < now + 3000; t++) {
            ShadowMediaMetadataRetriever.addMetadata(MediaUtils.getRecordFile("mix_" + t, "wav").getAbsolutePath(),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        }
        recordText.performClick();
        DeckScreenTest.idle(1000);

        assertFalse(deck.turntableInterface.getIsRecording());
        Intent share = shadowOf(deck).getNextStartedActivity();
        while (share != null && !MixActivity.class.getName().equals(share.getComponent().getClassName())) {
            share = shadowOf(deck).getNextStartedActivity();
        }
        assertEquals(MixActivity.class.getName(), share.getComponent().getClassName());
    }
}

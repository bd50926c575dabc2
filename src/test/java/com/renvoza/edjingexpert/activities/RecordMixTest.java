package com.renvoza.edjingexpert.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.CompoundButton;

import com.belberio.android.sdk.SampleTrack;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.AppConfig;
import com.renvoza.core.ListTouch;
import com.renvoza.core.activities.LibraryActivity;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.models.NavigationDrawerItem;
import com.renvoza.edjingexpert.BuildFlags;
import com.renvoza.edjingexpert.library.ExpertLibraryActivity;
import com.renvoza.core.activities.share.MixActivity;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.trackutil.TrackUtils;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;
import com.renvoza.core.util.MediaUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The tablet deck screen's top bar: as shipped, REC and automix show the purchase popup; past it,
 * recording a mix reaches the mix share screen, and automix is refused while a recording runs over a
 * queue that may not be recorded.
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
    public void recAndAutomixButtonsShowThePurchasePopupAndStartNothing() {
        PlatineActivity deck = DeckScreenTest.openDeckScreen();
        CompoundButton rec = deck.findViewById(R.id.topbar_bt_record);
        CompoundButton automix = deck.findViewById(R.id.automix_btn);
        assertTrue(rec.isShown() && rec.getWidth() > 0 && automix.isShown() && automix.getWidth() > 0);

        rec.performClick();
        automix.performClick();
        DeckScreenTest.idle(100);

        // Purchase popups, by the source they name (the app-update dialog has none).
        List<String> popups = new ArrayList<>();
        for (Fragment fragment : deck.getSupportFragmentManager().getFragments()) {
            Bundle extra = fragment.getArguments() == null ? null : fragment.getArguments().getBundle("EditTextDialogFragment.Args.ARG_EXTRA_BUNDLE");
            if (fragment instanceof CallbackConfirmationDialogFragment && extra != null) {
                popups.add(extra.getString("PlatineActivity.Popup.Achat.Source"));
            }
        }
        assertEquals(List.of("record", "automix"), popups);
        assertFalse(rec.isChecked() || automix.isChecked() || deck.turntableInterface.getIsRecording());
        for (Intent started = shadowOf(deck).getNextStartedActivity(); started != null; started = shadowOf(deck).getNextStartedActivity()) {
            assertNotEquals(AutomixActivityApp.class.getName(), started.getComponent().getClassName());
        }
    }

    /** The queue page's Automix, which lies over its list on tablets, shows the purchase popup too. */
    @Test
    public void queueAutomixShowsThePurchasePopup() {
        // As RenvozaApplication sets the gate in the DEBUG build.
        AppConfig.setRestricted(BuildFlags.DEBUG);
        PlatineActivity deck = DeckScreenTest.openDeckScreen();
        QueueManager.getInstance().appendTrack(AppConfig.loadSampleTracks(deck).get(0));
        LibraryActivity library = Robolectric.buildActivity(ExpertLibraryActivity.class, new Intent(deck, ExpertLibraryActivity.class)).setup().get();
        library.onNavigationDrawerItemSelected(new NavigationDrawerItem(-20, "Queue", 0));
        library.onDrawerClosed();
        DeckScreenTest.idle(500);
        DeckScreenTest.idle(100);
        ListTouch.tap(library.getWindow().getDecorView(), library.findViewById(R.id.queue_header_automix));
        DeckScreenTest.idle(100);
        assertTrue(library.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CallbackConfirmationDialogFragment));
    }

    /** What the REC button does past the purchase gate (the path the non-DEBUG build takes). */
    static void record(PlatineActivity deck, boolean on) {
        assertTrue(TrackUtils.isRecordAllowed(deck));
        deck.recording = on;
        deck.setRecording(on);
    }

    /** While a mix records with both decks empty, automix is refused when the queue holds a track whose source forbids recording. */
    @Test
    public void automixWhileRecordingIsRefusedForAQueuedTrackThatMayNotBeRecorded() {
        PlatineActivity deck = DeckScreenTest.openDeckScreen();
        // As RenvozaApplication registers SoundCloud, whose tracks may not be recorded.
        AppConfig.getSdk().initSoundcloud(deck, "sc-client", "sc-secret", "renvoza://oauth", "soundcloud.com");
        QueueManager.getInstance().appendTrack(new SampleTrack("Deep Harbour", "lowtide_collective", "", null) {
            @Override
            public int getSourceId() { return 3; }
        });
        record(deck, true);
        AutomixActivityApp.launchIfReady(deck);
        assertEquals(deck.getString(R.string.copyright_restriction_message_start_record_when_automix_on), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordingAMixReachesTheMixShareScreen() {
        PlatineActivity deck = DeckScreenTest.openDeckScreen();
        assertTrue(deck.isTablet);
        deck.findViewById(R.id.addsong_A_IV).performClick();
        DeckManager.getInstance(deck).loadTrack(AppConfig.getMode(), AppConfig.loadSampleTracks(deck).get(0), false);
        DeckScreenTest.idle(1000);
        deck.deckPlayButtons[0].performClick();

        record(deck, true);
        DeckScreenTest.idle(3000);
        assertTrue(deck.turntableInterface.getIsRecording());
        // The finished mix is copied to mix_<time>.wav; the media framework reports its length.
        long now = System.currentTimeMillis();
        for (long t = now; t < now + 3000; t++) {
            ShadowMediaMetadataRetriever.addMetadata(MediaUtils.getRecordFile("mix_" + t, "wav").getAbsolutePath(),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        }
        record(deck, false);
        DeckScreenTest.idle(1000);

        assertFalse(deck.turntableInterface.getIsRecording());
        Intent share = shadowOf(deck).getNextStartedActivity();
        while (share != null && !MixActivity.class.getName().equals(share.getComponent().getClassName())) {
            share = shadowOf(deck).getNextStartedActivity();
        }
        assertEquals(MixActivity.class.getName(), share.getComponent().getClassName());
    }
}

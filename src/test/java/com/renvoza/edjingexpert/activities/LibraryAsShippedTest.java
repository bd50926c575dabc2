package com.renvoza.edjingexpert.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.AppConfig;
import com.renvoza.core.fragments.commons.TrackListFragment;
import com.renvoza.edjingexpert.library.ExpertLibraryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The library as the app ships it (limited mode: the purchase gate), opened from the deck screen. */
@RunWith(RobolectricTestRunner.class)
public class LibraryAsShippedTest {

    PlatineActivity deck;

    @Before
    public void setUp() throws Exception {
        DeckScreenTest.startAppServices();
        // As RenvozaApplication sets it in the DEBUG build.
        AppConfig.setLimited(true);
        deck = DeckScreenTest.openDeckScreen();
    }

    @After
    public void tearDown() throws Exception {
        AppConfig.setLimited(false);
        DeckScreenTest.stopAppServices();
    }

    /** "Tap to load a track" on deck A opens the library. */
    ExpertLibraryActivity openLibrary() {
        ((ViewGroup) deck.findViewById(R.id.platineHeaderMenuDeckA)).getChildAt(0).performClick();
        Intent library = shadowOf(deck).getNextStartedActivityForResult().intent;
        ExpertLibraryActivity activity = Robolectric.buildActivity(ExpertLibraryActivity.class, library).setup().get();
        DeckScreenTest.idle(1000);
        return activity;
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
    public void libraryOpensOnTheSampleTracksUnderTheFullVersionBanner() {
        ExpertLibraryActivity library = openLibrary();
        Fragment page = library.getSupportFragmentManager().findFragmentByTag("libraryFragment0");
        ListView list = tracksTab(page).getListView();
        assertTrue(list.getHeight() > 0 && list.getChildCount() > 1);
        View banner = list.findViewById(R.id.header_limited);
        assertTrue(banner.getHeight() > 0);
        banner.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(library).getNextStartedActivity().getAction());
        assertEquals(AppConfig.loadSampleTracks(deck).size() + 1, list.getAdapter().getCount());
    }
}

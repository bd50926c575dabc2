/*
 * Feeds TrackResultPresenter pages with addResults(sourceId, page), under a search order saved in
 * preferences, then reads its results groups by index and the count of its list view. The page
 * helper builds a PagedResult of FakeLocalTrack whose total equals the number of titles. The first
 * test orders source 7 first, so its group key 0 equals the local source's id, and checks that the
 * pages do not mix. The second checks that a later page for a group already shown updates the list
 * count.
 */
package com.renvoza.core.search.adapter;

import static org.junit.Assert.assertEquals;

import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.models.FakeLocalTrack;
import com.renvoza.core.util.PreferencesHelper;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.PagedResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit.RestAdapter;
import standin.web.WebStandIn;

/**
 * Search results are grouped by source, in the source order of the search settings: a page from a
 * source goes to that source's group and to no other.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultGroupsTest {

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        // Sources are registered so that each group resolves to a source with an id.
        SourceManager.getInstance().initialize(RuntimeEnvironment.getApplication(), false, RestAdapter.LogLevel.NONE);
        SourceManager.getInstance().registerSources();
    }

    @After
    public void tearDown() {
        WebStandIn.stop();
    }

    private static PagedResult<Track> page(String... titles) {
        PagedResult<Track> result = new PagedResult<>();
        Track[] tracks = new Track[titles.length];
        for (int i = 0; i < titles.length; i++) {
            tracks[i] = new FakeLocalTrack("file:///" + titles[i], titles[i], "", "", "1000");
        }
        result.setResultList(Arrays.asList(tracks));
        result.setTotal(titles.length);
        return result;
    }

    @Test
    public void eachSourceKeepsItsOwnGroup() {
        // Drive (7) first in the search order, so its group sits at key 0, which is also the local
        // source's id.
        PreferencesHelper.saveSearchOrder(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(7, 1, 0)));
        TrackResultPresenter presenter = new TrackResultPresenter(RuntimeEnvironment.getApplication());
        // One page arrives for source 7, then two pages for source 0.
        presenter.addResults(7, page("Drive hit"));
        presenter.addResults(0, page("Local one"));
        presenter.addResults(0, page("Local one", "Local two"));

        // With order [7, 1, 0], Drive's group sits at index 0 and the local group after it. The
        // local group holds the second page's two tracks, so neither local page went into Drive's
        // group at key 0.
        assertEquals(2, presenter.results.size());
        assertEquals("Drive hit", presenter.results.valueAt(0).getData().getResultList().get(0).getTrackName());
        assertEquals(0, presenter.results.valueAt(1).getSource().getId());
        assertEquals(2, presenter.results.valueAt(1).getData().getResultList().size());
    }

    @Test
    public void aNewPageOfAShownGroupReachesTheList() {
        PreferencesHelper.saveSearchOrder(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(0, 1, 7)));
        TrackResultPresenter presenter = new TrackResultPresenter(RuntimeEnvironment.getApplication());
        presenter.addResults(0, page("Local one"));
        presenter.addResults(0, page("Local one", "Local two"));

        // One header and two tracks.
        assertEquals(3, presenter.listView.getCount());
    }
}

/*
 * Checks search across sources: setUp puts two tracks in the MediaStore content provider,
 * initializes SourceManager, registers its sources and sets up the DeezerSource at id 2. It then
 * waits until source 0 reports both local tracks. Tests type a query, fire the keyboard's search
 * action, and poll with Await.until because results arrive asynchronously. The result adapter
 * interleaves ResultGroup headers with Track rows. tearDown clears the static source order in
 * AppConfig by reflection, so an order changed by one test does not carry into the next.
 */
package com.renvoza.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.library.TestMediaStoreProvider;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.ListTouch;
import com.renvoza.core.AppConfig;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.fragments.commons.TrackListFragment;
import com.renvoza.core.search.adapter.ResultGroup;
import com.renvoza.core.util.PreferencesHelper;
import com.sdk.android.djit.datamodels.Track;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import retrofit.RestAdapter;
import standin.web.WebStandIn;

/**
 * A search from the search screen runs on the local library and on Deezer (the web stand-in): the
 * tracks page groups the results by source in the stored order, and "see all" opens one source's list;
 * the search menu opens the settings, where a source dragged to another place reorders the open search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /**
     * Application context for the content resolver, the sources and every Intent.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // The queue manager is initialized before any source is set up.
        QueueManager.getInstanceWithInit(app);
        // Routes content-resolver queries on the MediaStore authority to TestMediaStoreProvider;
        // only "Night Walk" of the two tracks matches the query "night".
        Robolectric.setupContentProvider(TestMediaStoreProvider.class, MediaStore.AUTHORITY);
        TestMediaStoreProvider.addTrack(app.getContentResolver(), 1, "Night Walk", "Anna", 10, "Blue", 20, 200000);
        TestMediaStoreProvider.addTrack(app.getContentResolver(), 2, "Apple", "Bob", 11, "Red", 21, 180000);
        SourceManager sdk = SourceManager.getInstance();
        sdk.initialize(app, false, RestAdapter.LogLevel.NONE);
        sdk.registerSources();
        sdk.initPermissionsSource(app, "renvoza", new String[]{"basic_access"}, true, "com.belberio.apps.renvoza.expert");
        ((DeezerSource) sdk.getSource(2)).init(app);
        // The local source loads asynchronously; the wait ensures searches in the tests already
        // see both tracks.
        Await.until(() -> sdk.getSource(0).getAllTracks(0).getResultList().size() == 2);
    }

    @After
    public void tearDown() throws Exception {
        // The static field is reset to null (a null target because it is static), so the order is
        // taken afresh in the next test.
        Field order = AppConfig.class.getDeclaredField("sourceIds");
        order.setAccessible(true);
        order.set(null, null);
        WebStandIn.stop();
    }

    @Test
    public void searchShowsLocalThenDeezerResultsAndSeeAllOpensOneSource() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        search.searchEditText.setText("night");
        // Firing IME_ACTION_SEARCH on the field runs the search as the keyboard's search key does.
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView tracks = (ListView) search.trackResults.getView().findViewById(ViewIds.view_multi_source_result_presenter_list_view);
        // Four items are one header and one track from each of the two sources.
        Await.until(() -> tracks.getAdapter().getCount() >= 4);

        // The expected layout is: 0 is the local header (id 0), 1 is "Night Walk", 2 is the Deezer
        // header (id 2), and 3 is a Deezer track starting with "Night".
        assertEquals(0, ((ResultGroup<?>) tracks.getAdapter().getItem(0)).getSource().getId());
        assertEquals("Night Walk", ((Track) tracks.getAdapter().getItem(1)).getTrackName());
        assertEquals(2, ((ResultGroup<?>) tracks.getAdapter().getItem(2)).getSource().getId());
        assertTrue(((Track) tracks.getAdapter().getItem(3)).getTrackName().startsWith("Night"));

        // getView builds the header row at position 2, and its "more" button starts
        // SearchDetailActivity for that source.
        View deezerHeader = tracks.getAdapter().getView(2, null, tracks);
        deezerHeader.findViewById(ViewIds.row_multi_source_search_result_btn_more).performClick();
        Intent seeAll = shadowOf(search).getNextStartedActivity();
        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, seeAll).setup().get();
        Fragment list = detail.getSupportFragmentManager().findFragmentById(ViewIds.activity_search_detail_fragment_container);
        assertTrue(list instanceof TrackListFragment);
        // The detail list fills asynchronously, so the test waits for at least two tracks.
        Await.until(() -> ((TrackListFragment) list).getListView().getAdapter().getCount() >= 2);
    }

    /** Vimeo's "see all" opens the list of that search, as Deezer's does. */
    @Test
    public void vimeoSeeAllOpensItsSearch() throws Exception {
        // A token source is added under id 9 before the search screen is built, so the search
        // includes it.
        SourceManager.getInstance().addSource(SourceManager.getInstance().createTokenSource(app, "vimeo-client", "vimeo-secret"), 9);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        search.searchEditText.setText("vinyl");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView tracks = (ListView) search.trackResults.getView().findViewById(ViewIds.view_multi_source_result_presenter_list_view);
        // A one-element array lets the lambda store the index, since captured locals must be
        // effectively final.
        int[] vimeo = {-1};
        // Each poll rescans the adapter for the header with source id 9, and waits until that
        // header and at least one row after it exist.
        Await.until(() -> {
            for (int i = 0; i < tracks.getAdapter().getCount(); i++) {
                Object item = tracks.getAdapter().getItem(i);
                if (item instanceof ResultGroup && ((ResultGroup<?>) item).getSource().getId() == 9) vimeo[0] = i;
            }
            return vimeo[0] >= 0 && tracks.getAdapter().getCount() > vimeo[0] + 1;
        });
        // Clicking "more" on id 9's header starts the detail screen for that source's search.
        tracks.getAdapter().getView(vimeo[0], null, tracks).findViewById(ViewIds.row_multi_source_search_result_btn_more).performClick();
        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        TrackListFragment list = (TrackListFragment) detail.getSupportFragmentManager().findFragmentById(ViewIds.activity_search_detail_fragment_container);
        Await.until(() -> list.getListView().getAdapter().getCount() >= 1);
        // The detail list's first row is the track named "Vinyl Digging".
        assertEquals("Vinyl Digging", ((Track) list.getListView().getAdapter().getItem(0)).getTrackName());
    }

    @Test
    public void settingsFromTheSearchMenuReorderTheSourcesAndTheOpenSearchFollows() throws Exception {
        // Every search source registered, as the application registers them.
        SourceManager.getInstance().initSoundcloud(app, "sc-client", "sc-secret", "renvoza://oauth", "soundcloud.com");
        // Adding the same token source under id 9 completes the set of sources shown in the
        // settings list.
        SourceManager.getInstance().addSource(SourceManager.getInstance().createTokenSource(app, "vimeo-client", "vimeo-secret"), 9);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        search.searchEditText.setText("night");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView tracks = (ListView) search.trackResults.getView().findViewById(ViewIds.view_multi_source_result_presenter_list_view);
        Await.until(() -> tracks.getAdapter().getCount() >= 4);

        // The toolbar menu's settings action starts SearchSettingsActivity;
        // performIdentifierAction returns true when the action is handled.
        Menu menu = ((Toolbar) search.findViewById(ViewIds.activity_search_toolbar)).getMenu();
        assertTrue(menu.performIdentifierAction(ViewIds.action_settings, 0));
        SearchSettingsActivity settings = Robolectric.buildActivity(SearchSettingsActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // The settings list is laid out before rows are read from it.
        shadowOf(Looper.getMainLooper()).idle();
        // the local library (first row) dragged by its handle below Deezer
        ListView list = (ListView) settings.findViewById(ViewIds.activity_search_settings_list);
        View local = list.getChildAt(0);
        // Dragging the first row's handle by 1.5 row heights moves it past the midpoint of the
        // second row; with rows h tall, the local row lands below Deezer, so the order starts 2,
        // 0.
        ListTouch.drag(list, local.findViewById(ViewIds.row_search_settings_drag_button), local.getHeight() * 3 / 2);
        assertEquals(Arrays.asList(2, 0), PreferencesHelper.getSearchOrder(app).subList(0, 2));
        // The still-open search regroups with no new query, and its first header is now Deezer's.
        assertEquals(2, ((ResultGroup<?>) tracks.getAdapter().getItem(0)).getSource().getId());
    }
}

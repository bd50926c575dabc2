/*
 * Robolectric tests of LibraryActivity opened on one source. setUp starts WebStandIn, installs
 * TestMediaStoreProvider under the MediaStore authority with two tracks, initialises QueueManager
 * and the SourceManager sources, and waits until source 0 lists both tracks, so every test opens
 * the screen on loaded data. openLibrary starts the activity for a source id through the
 * SOURCE_ID_ARG extra and idles the main looper so its fragments attach; tests then find the shown
 * page by the tag "libraryFragment" followed by the id. Touches go through ListTouch, which
 * dispatches real motion events through the window, and dialogs and popups are read back from
 * Robolectric's shadows.
 */
package com.renvoza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.belberio.android.sdk.Await;
import com.belberio.android.sdk.library.TestMediaStoreProvider;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.playlistmultisource.MultisourcePlaylistTest;
import com.belberio.android.sdk.playlistmultisource.library.contract.DjitPlaylistContract;
import com.belberio.android.sdk.playlistmultisource.library.provider.DjitPlaylistProvider;
import com.renvoza.core.activities.LibraryActivity;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.fragments.commons.TrackListFragment;
import com.renvoza.core.fragments.local.LibraryDefaultFragment;
import com.renvoza.core.fragments.streaming.deezer.DeezerConnectionLibraryFragment;
import com.renvoza.core.fragments.streaming.drive.DriveConnectionLibraryFragment;
import com.renvoza.core.ui.dialogs.CreatePlaylistReceiver;
import com.sdk.android.djit.source.playlist.PlaylistSource;
import com.sdk.android.djit.datamodels.Track;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import retrofit.RestAdapter;
import standin.web.WebStandIn;

/**
 * The library screen opened on a source: the drawer picks the local library, whose tabs list the
 * MediaStore and whose tracks tab sorts by name or by BPM from the toolbar's menu, and a track's
 * menu, opened by its "more", offers its playlists; a signed-out streaming or cloud source shows
 * its sign-in page.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreenTest {

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(TestMediaStoreProvider.class, MediaStore.AUTHORITY);
        // Added as "Zebra" then "Apple", so a name sort must reorder them and put Apple first.
        TestMediaStoreProvider.addTrack(context.getContentResolver(), 1, "Zebra", "Anna", 10, "Blue", 20, 200000);
        TestMediaStoreProvider.addTrack(context.getContentResolver(), 2, "Apple", "Bob", 11, "Red", 21, 180000);
        // As the application starts it: the track rows show whether each track is queued.
        QueueManager.getInstanceWithInit(context);
        SourceManager sdk = SourceManager.getInstance();
        // Logging is off, and registerSources then registers the sources that openLibrary looks up
        // by id.
        sdk.initialize(context, false, RestAdapter.LogLevel.NONE);
        sdk.registerSources();
        // Source 0 loads from the MediaStore asynchronously; waiting for at least 2 rows keeps a
        // test from opening the screen on an empty list.
        Await.until(() -> sdk.getSource(0).getAllTracks(0).getResultList().size() >= 2);
    }

    /**
     * setup takes the activity through create, start and resume, and the idle then runs work
     * posted to the main looper, such as fragment transactions, before the activity is returned.
     */
    static LibraryActivity openLibrary(int sourceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class)
                .putExtra("LibraryActivity.SOURCE_ID_ARG", sourceId);
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void tearDown() {
        WebStandIn.stop();
    }

    @Test
    public void localLibraryListsTheMediaStoreTracksAndSorts() {
        LibraryActivity activity = openLibrary(0);
        // Each page is tagged "libraryFragment" plus the source id, here "libraryFragment0".
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("libraryFragment0");
        assertTrue(page instanceof LibraryDefaultFragment);
        assertEquals("Local", ((TextView) activity.findViewById(R.id.library_title)).getText().toString());

        // The tracks tab is the TrackListFragment among the page's child fragments; if several
        // match the last one is kept, and if none match tracks stays null and the next step
        // throws.
        TrackListFragment tracks = null;
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof TrackListFragment) {
                tracks = (TrackListFragment) f;
            }
        }
        ListView list = tracks.getListView();
        assertEquals(2, list.getAdapter().getCount());
        // Apple is listed before Zebra, so the default order here is by name.
        assertEquals("Apple", ((Track) list.getAdapter().getItem(0)).getTrackName());

        // BPM sort, picked in the toolbar's menu and then in the sort dialog, puts the fastest first.
        ((Track) list.getAdapter().getItem(0)).setBPM(90);
        ((Track) list.getAdapter().getItem(1)).setBPM(128);
        // The BPM values were set on the listed tracks just above, 90 for Apple and 128 for Zebra,
        // so a fastest-first sort from the first row of the sort dialog puts Zebra on top.
        ListTouch.openMenu(activity.getToolbar());
        ListTouch.tapMenuRow("Sort by");
        ListView sortBy = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ListTouch.tap(sortBy, sortBy.getChildAt(0));
        assertEquals("Zebra", ((Track) list.getAdapter().getItem(0)).getTrackName());

        // A track's "more", then "add to playlist" in its menu, tapped: the playlist dialog opens on
        // its empty page, as there is no playlist yet.
        ListTouch.tap(activity.getWindow().getDecorView(), list.getChildAt(0).findViewById(R.id.row_track_library_overflow_button));
        // The overflow tap shows a popup whose content view is a list of MenuItem rows; the
        // add-to-playlist row is found by its item id rather than by its position.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // getChildAt indexes laid-out rows, so only rows the popup has drawn are checked.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == R.id.popup_music_add_to_playlist) {
                ListTouch.tap(menu.getRootView(), menu.getChildAt(i));
            }
        }
        // The playlist dialog is looked up under an empty tag.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        TextView empty = dialog.getDialog().findViewById(R.id.dialog_add_to_playlist_empty_view);
        // isShown together with a positive height proves the empty view is laid out on screen, not
        // only present in the view tree.
        assertTrue(empty.isShown() && empty.getHeight() > 0);
        assertEquals(activity.getString(R.string.fragment_all_playlists_empty_view), empty.getText().toString());
    }

    @Test
    public void signedOutSourcesShowTheirSignInPage() throws Exception {
        // As the app registers Deezer.
        SourceManager.getInstance().initPermissionsSource(RuntimeEnvironment.getApplication(), "renvoza",
                new String[]{"basic_access"}, true, "com.belberio.apps.renvoza.expert");
        // Source 2 must show the Deezer connection page and source 7 the Drive one, each while no
        // user is signed in.
        assertTrue(openLibrary(2).getSupportFragmentManager().findFragmentByTag("libraryFragment2")
                instanceof DeezerConnectionLibraryFragment);
        assertTrue(openLibrary(7).getSupportFragmentManager().findFragmentByTag("libraryFragment7")
                instanceof DriveConnectionLibraryFragment);
    }

    /** The multi-source playlists screen, once left, no longer reloads its list when a playlist is created. */
    @Test
    public void leftMultisourcePlaylistsScreenNoLongerHearsAPlaylistCreated() {
        Context context = RuntimeEnvironment.getApplication();
        // As the application registers the multi-source playlists.
        Robolectric.setupContentProvider(DjitPlaylistProvider.class, DjitPlaylistContract.getLocalProviderName(context));
        SourceManager sdk = SourceManager.getInstance();
        // The multi-source playlist source is added as id 10 with an empty list and the Converter
        // from MultisourcePlaylistTest; its content provider is set up first, under the name
        // DjitPlaylistContract gives for this context.
        sdk.addSource(sdk.createPlaylistMultisource(context, new ArrayList<String>(), new MultisourcePlaylistTest.Converter()), 10);
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class,
                new Intent(context, LibraryActivity.class).putExtra("LibraryActivity.SOURCE_ID_ARG", 10)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ListView playlists = controller.get().getSupportFragmentManager().findFragmentByTag("libraryFragment10").getView()
                .findViewById(R.id.fragment_multisource_playlists_list);
        // No playlist exists yet, so the list starts with 0 rows.
        assertEquals(0, playlists.getAdapter().getCount());
        // pause, stop and destroy take the screen through its full teardown, after which it must
        // no longer listen for the created-playlist broadcast.
        controller.pause().stop().destroy();
        // A playlist made elsewhere, announced as the create dialog announces it.
        ((PlaylistSource) sdk.getSource(10)).createPlaylist("Road trip", new ArrayList<Track>());
        CreatePlaylistReceiver.sendPlaylistCreated(context);
        // Idling delivers the broadcast, yet the left screen's list must still hold 0 rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, playlists.getAdapter().getCount());
    }
}

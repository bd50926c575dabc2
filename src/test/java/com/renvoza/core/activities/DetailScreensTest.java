/*
 * Robolectric tests that open the album, artist and playlist screens over a MediaStore filled in
 * setUp, drive them with taps, menu items and dialog buttons, and then check the local source, the
 * decks or the library list. setUp seeds three tracks and one playlist, starts the source manager
 * and the queue, and waits until the playlist can be read. Each test queues a start intent with a
 * screen's start method, and open() builds the activity from that intent, so a start call must
 * come first. The app and local fields are shared by every step.
 */
package com.renvoza.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belberio.android.sdk.Await;
import com.b.a.ids.ViewIds;
import com.renvoza.core.LibraryTabs;
import com.renvoza.core.ListTouch;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.R;
import com.renvoza.core.TestEngine;
import com.renvoza.core.deck.DeckManager;
import com.belberio.android.sdk.library.TestMediaStoreProvider;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.playlistmultisource.MultisourcePlaylistTest;
import com.belberio.android.sdk.playlistmultisource.library.contract.DjitPlaylistContract;
import com.belberio.android.sdk.playlistmultisource.library.provider.DjitPlaylistProvider;
import com.renvoza.core.ui.dialogs.AddAllDialog;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;
import com.renvoza.core.ui.dialogs.InputDialog;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.playlist.PlaylistSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;
import standin.web.WebStandIn;

/**
 * The album, artist and playlist screens opened the way the library rows open them, over MediaStore
 * rows, each row's "more" opening its menu; the album's tracks go to a playlist, or to a multisource playlist, through the playlist dialog; the playlist is renamed through the name dialog, reordered by a drag on a row's handle, loads a track by a row's "load", and is deleted after the
 * confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /**
     * The Robolectric application; its shadow records the intents that the screens' start methods
     * send, and open() reads them from there.
     */
    private Application app;
    /**
     * The source registered at id 0, the one read from the MediaStore rows seeded in setUp; tests
     * take albums, artists and playlists from it and check it after each action.
     */
    private MusicSource local;
    /** The library screen a test opened: taken off the screen after it, so that no late answer lays it out during the next test. */
    private LibraryActivity library;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(TestMediaStoreProvider.class, MediaStore.AUTHORITY);
        ContentResolver resolver = app.getContentResolver();
        // Three tracks: Anna has tracks 1 and 2, and album Red holds tracks 2 and 3, so Red lists
        // two tracks and Anna's screen lists three across her two albums.
        TestMediaStoreProvider.addTrack(resolver, 1, "Love Song", "Anna", 10, "Blue", 20, 200000);
        TestMediaStoreProvider.addTrack(resolver, 2, "Night Drive", "Anna", 10, "Red", 21, 180000);
        TestMediaStoreProvider.addTrack(resolver, 3, "Lovely Day", "Bob", 11, "Red", 21, 240000);
        ContentValues playlist = new ContentValues();
        playlist.put(MediaStore.Audio.Playlists.NAME, "Gym");
        // The Uri returned by the insert ends in the new playlist's id, which then names the
        // members table below.
        long gym = Long.parseLong(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlist)
                .getLastPathSegment());
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", gym);
        // Each pair is {audio id, play order}: track 3 plays first and track 1 second, so the
        // playlist opens on Lovely Day and a drag can bring Love Song to the top.
        for (long[] member : new long[][]{{3, 1}, {1, 2}}) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, member[0]);
            v.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, member[1]);
            resolver.insert(members, v);
        }
        SourceManager sdk = SourceManager.getInstance();
        sdk.initialize(app, false, RestAdapter.LogLevel.NONE);
        sdk.registerSources();
        local = sdk.getSource(0);
        // The queue, started as the app starts it.
        QueueManager.getInstanceWithInit(app);
        // The playlists may not be readable right away; waiting until Gym shows up lets the tests
        // take get(0) of the playlist list.
        Await.until(() -> !local.getAllPlaylists(0).getResultList().isEmpty());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each open() uses up the intent of
     * exactly one earlier start call. setup() runs the screen up to resumed, and idling the main
     * looper then runs the work the screen posted while loading its rows.
     */
    private <T> T open(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        T activity = (T) Robolectric.buildActivity((Class) type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @After
    public void tearDown() {
        // JUnit makes a new instance for each test, so library is set only in the playlist test;
        // its window's view is removed at once so it is gone before the next test begins.
        if (library != null) library.getWindowManager().removeViewImmediate(library.getWindow().getDecorView());
        WebStandIn.stop();
    }

    @Test
    public void albumScreenListsItsTracksAndAddsThemToAPlaylist() throws Exception {
        // A flipped track goes to the queue, which needs the decks.
        TestEngine.start();
        // The loop keeps the last album named Red; red stays null if there is none.
        Album red = null;
        for (Album album : local.getAllAlbums(0).getResultList()) {
            if ("Red".equals(album.getAlbumName())) {
                red = album;
            }
        }
        AlbumActivity.start(app, red, local);
        AlbumActivity screen = open(AlbumActivity.class);
        assertEquals(2, screen.adapter.getCount());
        // A track's number, tapped: it turns over to the queued side.
        View number = firstRow(screen).findViewById(ViewIds.row_track_number_number_container);
        ListTouch.tap(screen.getWindow().getDecorView(), number);
        // A rotation of 180 degrees about Y is the number's flipped, queued side.
        assertEquals(180f, number.getRotationY(), 0f);
        // A track's "more", tapped: the track's menu opens.
        ListTouch.tap(screen.getWindow().getDecorView(), firstRow(screen).findViewById(ViewIds.row_track_number_overflow_button));
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

        // Gym is fetched before the dialog so its id can be read again after the add; at this
        // point it holds two tracks.
        Playlist gym = local.getAllPlaylists(0).getResultList().get(0);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_add_to_playlist));
        shadowOf(Looper.getMainLooper()).idle();
        // The playlist dialog is taken as the first fragment in the support fragment manager.
        AlertDialog dialog = (AlertDialog) ((android.support.v4.app.DialogFragment)
                screen.getSupportFragmentManager().getFragments().get(0)).getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Gym's two members plus Red's two tracks: 2 + 2 = 4.
        assertEquals(4, local.getTracksForPlaylist(gym.getDataId(), 0).getResultList().size());
    }

    @Test
    public void albumTracksGoToTheMultisourcePlaylistChosenInTheDialog() {
        // the multisource playlists, as the application registers them
        Robolectric.setupContentProvider(DjitPlaylistProvider.class, DjitPlaylistContract.getLocalProviderName(app));
        SourceManager sdk = SourceManager.getInstance();
        // The multisource is added at id 10 with an empty list and the test's Converter; the two
        // playlists created on it are what the dialog lists.
        sdk.addSource(sdk.createPlaylistMultisource(app, new ArrayList<String>(), new MultisourcePlaylistTest.Converter()), 10);
        ((PlaylistSource) sdk.getSource(10)).createPlaylist("Road trip", new ArrayList<Track>());
        ((PlaylistSource) sdk.getSource(10)).createPlaylist("Chill", new ArrayList<Track>());
        // Gym's count is checked at the end to show that the local playlist is left alone.
        Playlist gym = local.getAllPlaylists(0).getResultList().get(0);
        for (Album album : local.getAllAlbums(0).getResultList()) {
            if ("Red".equals(album.getAlbumName())) {
                AlbumActivity.start(app, album, local);
            }
        }
        AlbumActivity screen = open(AlbumActivity.class);

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_add_to_playlist_multisource));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((android.support.v4.app.DialogFragment)
                screen.getSupportFragmentManager().getFragments().get(0)).getDialog();
        android.widget.ListView rows = (android.widget.ListView) dialog.findViewById(ViewIds.dialog_add_to_playlist_list_view);
        // Two rows, one per multisource playlist; the local Gym is not among them.
        assertEquals(2, rows.getAdapter().getCount());
        // The second playlist's row, tapped in the dialog, is the one chosen.
        ListTouch.tap(dialog.getWindow().getDecorView(), rows.getChildAt(1));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The playlists are read back from the adapter by position rather than by name, so the
        // checks hold whatever order the dialog lists them in.
        Playlist chosen = (Playlist) rows.getAdapter().getItem(1);
        Playlist other = (Playlist) rows.getAdapter().getItem(0);
        // Only the tapped row's playlist gets Red's two tracks; the other stays empty, and Gym
        // keeps its two.
        assertEquals(2, sdk.getSource(10).getTracksForPlaylist(chosen.getDataId(), 0).getResultList().size());
        assertEquals(0, sdk.getSource(10).getTracksForPlaylist(other.getDataId(), 0).getResultList().size());
        assertEquals(2, local.getTracksForPlaylist(gym.getDataId(), 0).getResultList().size());
    }

    /** The album screen turned while its "add all" dialog shows: the screen comes back, and no empty dialog with it. */
    @Test
    public void albumScreenTurnedWithItsAddAllDialogShowingComesBack() {
        for (Album album : local.getAllAlbums(0).getResultList()) {
            if ("Red".equals(album.getAlbumName())) {
                AlbumActivity.start(app, album, local);
            }
        }
        // A controller is kept, not just the activity, so that the screen can be recreated below.
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_add_all));
        shadowOf(Looper.getMainLooper()).idle();
        // AddAllDialog is a framework fragment, so it is found through getFragmentManager rather
        // than the support manager.
        assertTrue(addAllDialogs(controller.get()).get(0).getDialog().isShowing());

        // recreate() destroys the activity and builds a new one from its saved state, as a
        // configuration change does; controller.get() then returns the new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
        assertEquals(2, controller.get().adapter.getCount());
        assertTrue(addAllDialogs(controller.get()).isEmpty());
    }

    @Test
    public void artistScreenListsEachAlbumWithItsTracks() throws Exception {
        // A flipped track goes to the queue, which needs the decks.
        TestEngine.start();
        for (Artist artist : local.getAllArtists(0).getResultList()) {
            if ("Anna".equals(artist.getArtistName())) {
                ArtistActivity.start(app, artist, local);
            }
        }
        ArtistActivity screen = open(ArtistActivity.class);
        // Anna's albums Blue and Red, each with all its tracks (Red also holds Bob's).
        assertEquals(2, screen.adapter.getAlbumTracks().size());
        // Blue's Love Song plus Red's Night Drive and Lovely Day: 1 + 2 = 3 tracks.
        assertEquals(3, screen.adapter.getTracks().size());
        // findViewById on the list returns the first number container in view order, that of the
        // first track shown.
        View number = screen.listView.findViewById(ViewIds.row_track_number_number_container);
        ListTouch.tap(screen.getWindow().getDecorView(), number);
        assertEquals(180f, number.getRotationY(), 0f);
        // The first album's "more", tapped: the album's menu opens.
        ListTouch.tap(screen.getWindow().getDecorView(), firstRow(screen).findViewById(ViewIds.row_album_overflow_button));
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void playlistIsRenamedReorderedAndDeleted() throws Exception {
        TestEngine.start();
        // Gym's id stays the same through the rename, so this object still serves the reorder and
        // load checks below.
        Playlist gym = local.getAllPlaylists(0).getResultList().get(0);
        // The library's Playlist tab, open behind the playlist's page, follows the rename and the delete.
        library = Robolectric.buildActivity(LibraryActivity.class, new Intent(app, LibraryActivity.class).putExtra("LibraryActivity.SOURCE_ID_ARG", 0)).setup().get();
        ViewPager pager = library.findViewById(ViewIds.fragment_music_source_view_pager);
        // Tab index 3 is the Playlist tab; its list is read once below and checked after both the
        // rename and the delete.
        LibraryTabs.tap(library, library.findViewById(ViewIds.fragment_music_source_pager_tabs), pager, 3);
        ListView tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(ViewIds.list_fast_scroll_list);
        PlaylistActivity.startForPlaylist(app, gym, local);
        PlaylistActivity screen = open(PlaylistActivity.class);
        // Play order 1 puts Lovely Day first; rows() skips the header adapter, so index 0 is the
        // first track.
        assertEquals("Lovely Day", ((Track) rows(screen).getItem(0)).getTrackName());

        screen.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_playlist_edit));
        shadowOf(Looper.getMainLooper()).idle();
        InputDialog nameDialog = (InputDialog) screen.getSupportFragmentManager().getFragments().get(0);
        // The name dialog's text field is found by walking its view tree, not by id.
        firstEditText(nameDialog.getDialog().getWindow().getDecorView()).setText("Run");
        nameDialog.submit();
        // The source shows the new name as soon as submit() returns, before any looper idling.
        assertEquals("Run", local.getAllPlaylists(0).getResultList().get(0).getPlaylistName());
        // The main looper is advanced by 100 ms so delayed work runs; after it the library tab's
        // first row shows the new name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Run", ((TextView) tab.getChildAt(0).findViewById(ViewIds.row_playlist_library_name)).getText().toString());

        // row 0 dragged by its handle below row 1
        android.view.View first = firstRow(screen);
        // The handle is dragged down one and a half row heights, e.g. 90 px for 60 px rows, which
        // carries row 0 past the middle of row 1, so the stored order becomes Love Song, Lovely
        // Day.
        ListTouch.drag(screen.listView, first.findViewById(ViewIds.row_editable_playlist_track_drag_button), first.getHeight() * 3 / 2);
        assertEquals("Love Song", local.getTracksForPlaylist(gym.getDataId(), 0).getResultList().get(0).getTrackName());

        // Opened again, its first row's "load", tapped: deck A takes the track and the screen closes.
        PlaylistActivity.startForPlaylist(app, gym, local);
        // A second screen is opened so that the first, screen, is still there for the delete
        // below.
        PlaylistActivity again = open(PlaylistActivity.class);
        ListTouch.tap(again.getWindow().getDecorView(), firstRow(again).findViewById(ViewIds.row_local_playlist_track));
        // Deck index 0 is deck A.
        assertEquals("Love Song", DeckManager.getInstance(app).getLoadedTrack(0).getTrackName());
        assertTrue(again.isFinishing());

        screen.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_playlist_delete));
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is again taken as the first fragment in the support manager.
        CallbackConfirmationDialogFragment confirm = (CallbackConfirmationDialogFragment) screen.getSupportFragmentManager().getFragments().get(0);
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(local.getAllPlaylists(0).getResultList().isEmpty());
        assertTrue(screen.isFinishing());
        assertEquals(0, tab.getAdapter().getCount());
    }

    /** The "add all" dialogs the screen's fragment manager holds. */
    private static List<AddAllDialog> addAllDialogs(android.app.Activity screen) {
        // Collects framework fragments only; support fragments are held by a different manager and
        // are not seen here.
        List<AddAllDialog> dialogs = new ArrayList<>();
        for (android.app.Fragment fragment : screen.getFragmentManager().getFragments()) {
            if (fragment instanceof AddAllDialog) dialogs.add((AddAllDialog) fragment);
        }
        return dialogs;
    }

    /** The screen's first row below the list's header. */
    private static View firstRow(AbstractLibraryActivity screen) {
        // The child index is the header count minus the first visible position: with one header
        // and no scroll that is child 1, and scrolled by one, with the header off screen, it is
        // child 0. This holds only while the first data row is laid out.
        return screen.listView.getChildAt(screen.listView.getHeaderViewsCount() - screen.listView.getFirstVisiblePosition());
    }

    private static android.widget.ListAdapter rows(AbstractLibraryActivity screen) {
        android.widget.ListAdapter adapter = screen.listView.getAdapter();
        // A list with headers wraps its adapter in HeaderViewListAdapter, whose positions count
        // the headers; unwrapping makes position 0 the first data row.
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static EditText firstEditText(View view) {
        // Depth-first, children in index order: the first EditText met is returned, or null if the
        // tree has none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

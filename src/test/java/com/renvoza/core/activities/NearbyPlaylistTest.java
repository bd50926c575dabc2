/*
 * Runs the nearby sharing flow under Robolectric with two NearbyManager objects: one built by
 * reflection and kept in dj as the sharing device, and the singleton that the app's screens reach
 * through getInstance. setUp clears the singleton's static field so no manager from an earlier
 * test carries over. It then queues two tracks, stores the DJ and playlist names and the granted
 * flag, and starts dj so the screens find a playlist to list. Each test builds LibraryActivity and
 * idles the main looper after every UI step, so posted fragment transactions and callbacks run
 * before the screen and dj's state are checked.
 */
package com.renvoza.core.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.renvoza.core.ListTouch;
import com.renvoza.core.TestEngine;
import com.renvoza.core.activities.nearby.NearbyPlaylistActivity;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.fragments.nearby.NearbyConnectionFragment;
import com.renvoza.core.fragments.nearby.NearbyPlaylistFragment;
import com.renvoza.core.models.NavigationDrawerItem;
import com.renvoza.core.nearby.NearbyManager;
import com.renvoza.core.nearby.dialog.NearbySettingsCallback;
import com.renvoza.core.nearby.dialog.NearbySettingsDialog;
import com.renvoza.core.nearby.prefs.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.web.WebStandIn;

/**
 * Two devices over the Nearby stand-in: a DJ shares the queue under a DJ name; the other device's
 * nearby page lists the playlist, opens it and likes a track, and the DJ counts the like. The queue
 * page's share switch asks for the names, and a new device connects from the nearby page.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyPlaylistTest {

    /**
     * Application context passed to the preference helper, the NearbyManager constructor and every
     * Intent the tests build.
     */
    private Application app;
    /**
     * A manager made apart from the singleton; tests read its tracks and playlists, and stop it to
     * end a share.
     */
    private NearbyManager dj;

    @Before
    public void setUp() throws Exception {
        // WebStandIn is started before any manager or engine is created and stopped last in
        // tearDown.
        WebStandIn.start();
        app = RuntimeEnvironment.getApplication();
        TestEngine.start();
        // The field is static, so the null target in set works; nulling it keeps getInstance from
        // handing back a manager left by a previous test.
        Field instance = NearbyManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The Context constructor is not public, hence setAccessible; newInstance yields a second
        // manager independent of the singleton.
        Constructor<NearbyManager> device = NearbyManager.class.getDeclaredConstructor(android.content.Context.class);
        device.setAccessible(true);
        dj = device.newInstance(app);

        // The queue dj shares holds two tracks at positions 0 and 1, which the like test checks
        // afterwards.
        QueueManager.getInstance().appendTrack(TestEngine.sample(1, "Sunrise", "Anna"));
        QueueManager.getInstance().appendTrack(TestEngine.sample(2, "Moonlight", "Bob"));
        // These are the names read when sharing starts; "Friday" is the playlist name the client
        // rows assert.
        SharedPreferenceHelper.setUsername(app, "DJ Zed");
        SharedPreferenceHelper.setPlaylistName(app, "Friday");
        // With the flag true, the nearby page lists playlists; the connect test sets it false to
        // get the connect page instead.
        SharedPreferenceHelper.setNearbyGranted(app, true);
        // Started only after the queue and names are in place, so the shared playlist carries
        // them.
        dj.start(null);
    }

    @After
    public void tearDown() {
        // Both managers are shut down because the tests use both; WebStandIn stops last.
        dj.stop();
        NearbyManager.getInstance(app).disconnect();
        WebStandIn.stop();
    }

    /** The first playlist row of the library's nearby page. */
    private static View firstPlaylistRow(LibraryActivity library) {
        // showNearbyFragment only schedules the fragment change, so the looper is idled before the
        // fragment is looked up by its tag.
        library.showNearbyFragment();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = library.getSupportFragmentManager().findFragmentByTag("libraryFragmentNearby");
        ListView playlists = (ListView) page.getView().findViewById(ViewIds.nearby_client_list);
        // Header views come first among a ListView's children, so the child at
        // getHeaderViewsCount() is the first playlist row.
        return playlists.getChildAt(playlists.getHeaderViewsCount());
    }

    /**
     * The client side sees the playlist, opens it and likes a track, and the open screen closes
     * when the DJ stops sharing.
     */
    @Test
    public void receivedPlaylistIsListedAndLiked() {
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class,
                new Intent(app, LibraryActivity.class)).setup().get();
        View playlistRow = firstPlaylistRow(library);
        assertEquals("Friday", ((TextView) playlistRow.findViewById(ViewIds.row_nearby_playlist_name)).getText().toString());
        // The tap goes through the window's decor view onto the row's join button; the activity it
        // starts is only recorded by Robolectric.
        ListTouch.tap(library.getWindow().getDecorView(), playlistRow.findViewById(ViewIds.row_nearby_playlist_join));

        // Robolectric does not launch started activities, so the recorded Intent is built into a
        // NearbyPlaylistActivity by hand.
        Intent opened = shadowOf(library).getNextStartedActivity();
        NearbyPlaylistActivity screen = Robolectric.buildActivity(NearbyPlaylistActivity.class, opened).setup().get();
        ListView tracks = (ListView) screen.findViewById(ViewIds.nearby_activity_list);
        // Two rows, one for each track queued in setUp.
        assertEquals(2, tracks.getAdapter().getCount());
        // Child 1 is the second queued track, "Moonlight", as the next assertion confirms.
        View second = tracks.getChildAt(1);
        assertEquals("Moonlight", ((TextView) second.findViewById(ViewIds.row_nearby_track_title)).getText().toString());
        ListTouch.tap(screen.getWindow().getDecorView(), second.findViewById(ViewIds.row_nearby_track_like_button));
        // Idling lets the like reach dj before its tracks are read.
        shadowOf(Looper.getMainLooper()).idle();

        // After the like, Sunrise is still at position 0 and Moonlight at 1.
        assertEquals(0, dj.getTracks().get(0).getPosition());
        assertEquals(1, dj.getTracks().get(1).getPosition());

        // The DJ stops sharing: the playlist's screen closes.
        dj.stop();
        // Idling delivers the stop to the open screen, which finishes itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPlaylistNoLongerSharedClosesItsScreenAsItOpens() {
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class,
                new Intent(app, LibraryActivity.class)).setup().get();
        View playlistRow = firstPlaylistRow(library);
        ListTouch.tap(library.getWindow().getDecorView(), playlistRow.findViewById(ViewIds.row_nearby_playlist_join));
        Intent opened = shadowOf(library).getNextStartedActivity();

        // The DJ stops sharing before the playlist's screen is up.
        dj.stop();
        shadowOf(Looper.getMainLooper()).idle();
        // Built after the stop, the screen finishes during setup, so isFinishing is already true.
        NearbyPlaylistActivity screen = Robolectric.buildActivity(NearbyPlaylistActivity.class, opened).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareDialogSaveSharesUnderTheNamesAndCancelStops() {
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class,
                new Intent(app, LibraryActivity.class)).setup().get();
        // Selecting the drawer item and then closing the drawer moves to the queue page; the
        // fragment change is committed on the idle that follows.
        library.onNavigationDrawerItemSelected(new NavigationDrawerItem(-20, "Queue", 0));
        library.onDrawerClosed();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the share switch on the queue page opens the name dialog instead of sharing at
        // once.
        SwitchCompat share = (SwitchCompat) library.findViewById(ViewIds.library_nearby_switch);
        // The DJ device follows the playlists shared nearby.
        dj.startServer();
        // A queue row shows its likes only while the queue is shared.
        ListView queue = (ListView) library.findViewById(ViewIds.view_current_setlist_list_view);
        // Before sharing, the first queue row's like counter is not shown.
        assertFalse(queue.getChildAt(queue.getHeaderViewsCount()).findViewById(ViewIds.row_current_list_library_nb_likes).isShown());

        share.performClick();
        // shareDialog idles first, so the dialog fragment added by the click exists when it is
        // looked up.
        AlertDialog names = shareDialog(library);
        ((TextInputLayout) names.findViewById(ViewIds.dialog_nearby_edit_dj_name)).getEditText().setText("DJ Zoe");
        ((TextInputLayout) names.findViewById(ViewIds.dialog_nearby_edit_playlist)).getEditText().setText("Saturday");
        // Save stores the typed names and starts sharing, so dj then sees exactly one playlist
        // carrying them.
        names.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(share.isChecked());
        assertEquals(1, dj.getPlaylists().size());
        assertEquals("Saturday", dj.getPlaylists().get(0).getPlaylistName());
        assertEquals("DJ Zoe", dj.getPlaylists().get(0).getDjName());
        // idleFor runs main-looper tasks delayed up to 100 ms; only after those does the likes
        // counter show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(queue.getChildAt(queue.getHeaderViewsCount()).findViewById(ViewIds.row_current_list_library_nb_likes).isShown());

        // Off, on again, and the dialog cancelled: sharing stops.
        share.performClick();
        // The first click turned sharing off and this one turns it on again, opening a fresh
        // dialog whose negative button cancels; the switch then goes back off and dj lists no
        // playlist.
        share.performClick();
        shareDialog(library).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(share.isChecked());
        assertTrue(dj.getPlaylists().isEmpty());
        // This is in addition to the stop in tearDown.
        dj.disconnect();
    }

    /**
     * Finds the NearbySettingsDialog by its tag after idling, and returns its AlertDialog so tests
     * can reach its fields and buttons.
     */
    private static AlertDialog shareDialog(LibraryActivity library) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((NearbySettingsDialog) library.getSupportFragmentManager()
                .findFragmentByTag("Nearby.Settings.Dialog")).getDialog();
    }

    @Test
    public void connectOnANewDeviceListsThePlaylistsAndIsRemembered() {
        // With the flag false, the nearby page shows NearbyConnectionFragment instead of the
        // playlist list.
        SharedPreferenceHelper.setNearbyGranted(app, false);
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class,
                new Intent(app, LibraryActivity.class)).setup().get();
        library.showNearbyFragment();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = library.getSupportFragmentManager().findFragmentByTag("libraryFragmentNearby");
        assertTrue(page instanceof NearbyConnectionFragment);

        // Connect replaces the page in library_frame with NearbyPlaylistFragment and sets the
        // granted flag, which the last assertion checks.
        page.getView().findViewById(ViewIds.nearby_connect_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = library.getSupportFragmentManager().findFragmentById(ViewIds.library_frame);
        assertTrue(shown instanceof NearbyPlaylistFragment);
        ListView playlists = (ListView) shown.getView().findViewById(ViewIds.nearby_client_list);
        // The row is built through the adapter's getView, so the check does not depend on the list
        // having been laid out.
        View row = playlists.getAdapter().getView(playlists.getHeaderViewsCount(), null, playlists);
        assertEquals("Friday", ((TextView) row.findViewById(ViewIds.row_nearby_playlist_name)).getText().toString());
        assertTrue(SharedPreferenceHelper.isNearbyGranted(app));
    }

    @Test
    public void sharingTheQueueNeedsADjName() {
        // The empty username makes the dialog open without a DJ name.
        SharedPreferenceHelper.setUsername(app, "");
        // A plain AppCompatActivity hosts the dialog; no app screen is needed.
        AppCompatActivity queuePage = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<Integer> shared = new ArrayList<>();
        // Request code 7 comes back through onShare, and each call appends it to shared.
        NearbySettingsDialog dialog = NearbySettingsDialog.newInstance(7);
        dialog.setCallback(new NearbySettingsCallback() {
            @Override
            public void onCancel(int requestCode) {
            }

            @Override
            public void onShare(int requestCode) {
                shared.add(requestCode);
            }
        });
        dialog.show(queuePage.getSupportFragmentManager(), "nearby");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        TextInputLayout djName = (TextInputLayout) alert.findViewById(ViewIds.dialog_nearby_edit_dj_name);

        // Saving with an empty name calls no onShare and puts the string resource's error on the
        // DJ name field.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shared.isEmpty());
        assertEquals(app.getString(StringRes.nearby_settings_dialog_error_dj_name), djName.getError().toString());

        djName.getEditText().setText("DJ Zoe");
        // Once the name is filled in, save calls onShare once with code 7 and stores the name as
        // the username.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList(7), shared);
        assertEquals("DJ Zoe", SharedPreferenceHelper.getUsername(app));
    }
}

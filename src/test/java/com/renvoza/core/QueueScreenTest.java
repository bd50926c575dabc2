package com.renvoza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.renvoza.core.activities.LibraryActivity;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.fragments.QueueFragment;
import com.renvoza.core.receivers.NetworkReceiver;
import com.sdk.android.djit.datamodels.Track;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import retrofit.RestAdapter;
import standin.web.WebStandIn;

/**
 * The queue page of the library: tracks added to the queue are listed; a drag by a row's handle
 * reorders them, a swipe removes one unless undone, and "clear" empties the queue after the confirmation;
 * the empty page then says the queue is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueScreenTest {

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        SourceManager.getInstance().initialize(RuntimeEnvironment.getApplication(), false, RestAdapter.LogLevel.NONE);
        SourceManager.getInstance().registerSources();
        TestEngine.start();
    }

    @After
    public void tearDown() {
        WebStandIn.stop();
    }

    private static String title(ListView list, int row) {
        return ((Track) list.getAdapter().getItem(row + list.getHeaderViewsCount())).getTrackName();
    }

    private static View row(ListView list, int row) {
        return list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** The library, opened on its queue page from the drawer. */
    private static ActivityController<LibraryActivity> openQueue() {
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LibraryActivity.class)).setup();
        controller.get().onNavigationDrawerItemSelected(new com.renvoza.core.models.NavigationDrawerItem(-20, "Queue", 0));
        controller.get().onDrawerClosed();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void queueListsReordersSwipesAndClears() {
        QueueManager queue = QueueManager.getInstance();
        queue.appendTrack(TestEngine.sample(1, "One", "A"));
        queue.appendTrack(TestEngine.sample(2, "Two", "B"));
        queue.appendTrack(TestEngine.sample(1, "Three", "C"));

        ActivityController<LibraryActivity> controller = openQueue();
        LibraryActivity library = controller.get();
        QueueFragment page = (QueueFragment) library.getSupportFragmentManager().findFragmentByTag("libraryFragmentQueue");
        ListView list = (ListView) library.findViewById(ViewIds.view_current_setlist_list_view);
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("One", title(list, 0));

        // A drag by the handle of row 0 down two rows leaves the track on row 2, in the queue as on screen.
        ListTouch.drag(list, row(list, 0).findViewById(ViewIds.row_current_list_drag_button), 2 * row(list, 0).getHeight() + 10);
        assertEquals("One", title(list, 2));
        assertEquals("One", queue.getTracks().get(2).getTrackName());

        // A swipe shows the undo row, whose button brings the track back.
        ListTouch.swipe(list, row(list, 0));
        ListTouch.tap(list, row(list, 0).findViewById(ViewIds.row_undo_undo));
        assertEquals(3, queue.getTracks().size());
        // Swiped again, then the undo row swiped away, the track leaves the queue.
        ListTouch.swipe(list, row(list, 0));
        ListTouch.swipe(list, row(list, 0));
        assertEquals(2, queue.getTracks().size());
        assertEquals("Three", title(list, 0));

        page.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_queue_action_clear));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) library.getFragmentManager().findFragmentByTag("dadidaire");
        assertEquals(library.getString(R.string.queue_dialog_title),
                ((TextView) confirm.getDialog().findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, queue.getTracks().size());
        // The empty page says so.
        TextView empty = library.findViewById(ViewIds.view_current_setlist_empty_view);
        assertTrue(empty.isShown());
        assertEquals(library.getString(R.string.fragment_queue_empty_view), empty.getText().toString());
        controller.pause().stop().destroy();
    }

    /** A streaming track in the queue is greyed out only while offline; online, a tap on its row loads it on a deck. */
    @Test
    public void streamingTrackIsGreyedOutOfflineAndLoadsWhenTappedOnline() {
        SoundcloudTrack stream = new SoundcloudTrack();
        stream.fromJson("{\"id\":\"77\",\"title\":\"Stream\"}");
        stream.setSourceId(3);
        QueueManager.getInstance().appendTrack(stream);

        ActivityController<LibraryActivity> controller = openQueue();
        LibraryActivity library = controller.get();
        ListView list = (ListView) library.findViewById(ViewIds.view_current_setlist_list_view);
        assertEquals("Stream", title(list, 0));
        // Online, the streaming track can be played from the queue.
        assertEquals(View.GONE, row(list, 0).findViewById(ViewIds.row_current_list_disable).getVisibility());

        // Offline, it is greyed out.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NetworkReceiver.getInstance().onReceive(library, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(ViewIds.row_current_list_disable).getVisibility());

        // Online again, a tap on the row loads the track, so it leaves the queue.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        NetworkReceiver.getInstance().onReceive(library, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        ListTouch.tap(list, row(list, 0).findViewById(ViewIds.row_current_list_title));
        assertEquals(0, QueueManager.getInstance().getTracks().size());
        controller.pause().stop().destroy();
    }
}

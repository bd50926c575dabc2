package com.renvoza.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belberio.android.sdk.Await;
import com.renvoza.core.activities.LibraryActivity;
import com.renvoza.core.adapters.collections.PlaylistLibraryItem;
import com.renvoza.core.deck.QueueManager;
import com.sdk.android.djit.datamodels.Genre;
import com.sdk.android.djit.datamodels.Track;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The library screen opened on a streaming or cloud source, and the page of its tab strip the user
 * taps by title.
 */
public final class LibraryTabs {

    private LibraryTabs() {
    }

    public static Fragment open(int sourceId, String title) {
        // As the app's start does.
        QueueManager.getInstanceWithInit(RuntimeEnvironment.getApplication());
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LibraryActivity.class).putExtra("LibraryActivity.SOURCE_ID_ARG", sourceId)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) library.findViewById(R.id.pagerTabs)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equalsIgnoreCase(title)) {
                tabs.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = library.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /**
     * Taps by touch, through the window, tab {@code index} of a tab strip, once the next frame has
     * laid out the tabs the strip may just have been given, and lets the page it shows settle.
     * Robolectric draws no frames, so the pager's smooth scroll to the page, which each drawn frame
     * moves on, is then ended as the frames would end it.
     */
    public static void tap(Activity activity, View strip, ViewPager pager, int index) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A tab is a finger high, as the search screen's are.
        assertTrue(strip.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
        ListTouch.tap(activity.getWindow().getDecorView(), ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(index));
        assertEquals(index, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
    }

    /** The names the page's list shows once its first rows arrive. */
    public static List<String> shown(Fragment page) throws Exception {
        ListView list = page.getView().findViewById(R.id.list_fast_scroll_list);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            names.add(item instanceof Track ? ((Track) item).getTrackName() : item instanceof Genre ? ((Genre) item).getGenreName()
                    : ((PlaylistLibraryItem) item).getName());
        }
        return names;
    }
}

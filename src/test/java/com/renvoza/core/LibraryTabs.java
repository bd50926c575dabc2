package com.renvoza.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belberio.android.sdk.Await;
import com.renvoza.core.activities.LibraryActivity;
import com.renvoza.core.adapters.collections.PlaylistItem2;
import com.renvoza.core.deck.QueueManager;
import com.sdk.android.djit.datamodels.Genre;
import com.sdk.android.djit.datamodels.Track;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        QueueManager.getInstanceWithInit2(RuntimeEnvironment.getApplication());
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

    /** The names the page's list shows once its first rows arrive. */
    public static List<String> shown(Fragment page) throws Exception {
        ListView list = page.getView().findViewById(R.id.list_fast_scroll_list);
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            names.add(item instanceof Track ? ((Track) item).getTrackName() : item instanceof Genre ? ((Genre) item).getGenreName()
                    : ((PlaylistItem2) item).getName());
        }
        return names;
    }
}

package com.renvoza.core.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ListView;

import com.renvoza.core.activities.soundcloud.BaseScrollActivity;
import com.renvoza.core.fragments.ScrollingFragment;

/**
 *
 * Scrolling pager activity.
 */
public class ScrollingPagerActivity extends BaseScrollActivity {

    @Override
    public void onStart() {
        super.onStart();
        // Restore runs after super.onStart. Save runs after super.onStop.
        restoreScrollState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveScrollState();
    }

    /**
     * Returns null when there is no pager, the adapter is not a FragmentPagerAdapter, or the page is not a
     * ScrollingFragment.
     */
    protected ScrollingFragment getCurrentFragment() {
        if (viewPager != null && viewPager.getAdapter() instanceof FragmentPagerAdapter) {
            Fragment currentFragment =
                    ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(currentPage);
            if (currentFragment instanceof ScrollingFragment) {
                return ((ScrollingFragment) currentFragment);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Saves the current page and the list scroll state.
     */
    protected void saveScrollState() {
        storePosition(currentPage);
        ScrollingFragment fragment = getCurrentFragment();
        if (fragment != null) {
            // save scroll position as well
            ListView listView = fragment.getListView();
            if (listView != null) {
                setSavedState(listView.onSaveInstanceState());
                // When the fragment holds its own saved position (anything but -1), the list state
                // just stored is cleared again.
                if (fragment.getSavedPosition() != -1) {
                    clearSavedState();
                }
            }
        }
    }

    /**
     * Restores the current page and the list scroll state.
     */
    protected void restoreScrollState() {
        // The saved page is reset to 0 when the pager shrank, e.g. page 3 with only 2 pages.
        // viewPager and its adapter must be non-null here.
        if (currentPage >= viewPager.getAdapter().getCount()) {
            currentPage = 0;
        }
        // restore current page
        viewPager.setCurrentItem(currentPage);

        // restore what was at the current page
        ScrollingFragment fragment = getCurrentFragment();
        if (fragment != null) {
            // restore scroll state
            if (savedScrollState != null) {
                // A null saved state leaves the fragment's list as it is.
                fragment.setListState(savedScrollState);
            }
        }
    }
}

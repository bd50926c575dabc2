package com.renvoza.core.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.ag;
import android.support.v4.view.ViewPager;
import android.support.v4.view.bo;
import android.support.v4.view.do_;
import android.widget.AbsListView;
import android.widget.ListView;

import com.astuetz.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.renvoza.core.interfaces.ScrollListener;
import com.renvoza.core.util.PlayerSessionState;

/**
 * Keeps currentPage in step with the pager and stores it in PlayerSessionState across pause and
 * resume. Pager and list scroll events reach clippingHeader only when one has been set.
 */
public abstract class PagerMusicSourceLibraryFragment extends MusicSourceLibraryFragment implements do_,
        ScrollListener {

    protected ViewPager viewPager;
    protected bo adapter;
    protected PagerSlidingTabStrip tabStrip;
    protected int currentPage = 0;
    protected float pageOffset;
    protected PagerMusicSourceLibraryFragment$ClippingHeader clippingHeader;

    @Override
    public void onResume() {
        super.onResume();
        restoreState();
    }

    @Override
    public void onPause() {
        super.onPause();
        saveState();
    }

    /**
     * Returns null when the pager or its adapter is not an ag, or when the page at currentPage is
     * not a ScrollingFragment. Save and restore then skip the per-list state.
     */
    protected ScrollingFragment getCurrentFragment() {
        if (viewPager != null && viewPager.getAdapter() instanceof ag) {
            Fragment currentFragment =
                    ((ag) viewPager.getAdapter()).a(currentPage);
            if (currentFragment instanceof ScrollingFragment) {
                return (ScrollingFragment) currentFragment;
            }
        }
        return null;
    }

    protected void saveState() {
        PlayerSessionState.getInstance()
                .setQueueIndex(currentPage);

        ScrollingFragment fragment = getCurrentFragment();
        if (fragment != null) {
            ListView listView = fragment.getListView();
            if (listView != null) {
                PlayerSessionState.getInstance()
                        .setSavedListState(listView.onSaveInstanceState());
            }
            // The source id is saved even when the list view is null.
            PlayerSessionState.getInstance()
                    .setSourceId(fragment.getSourceId()
                    );
        }
    }

    protected void restoreState() {
        currentPage = PlayerSessionState.getInstance()
                .getQueueIndex();
        // The stored index may not fit this adapter, so it falls back to the first page. adapter
        // and viewPager must be set before onResume, as they are used without a check.
        if (currentPage >= adapter.getCount()) {
            currentPage = 0;
        }
        viewPager.setCurrentItem(currentPage);

        ScrollingFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.setSavedListState(PlayerSessionState.getInstance()
                    .getSavedListState());
            fragment.setSourceId(PlayerSessionState.getInstance()
                    .getSourceId());
        }
    }

    protected void setupViewPager() {
        // The adapter must be on the pager before the tab strip is bound to it. The listener goes
        // to the strip, which forwards the pager's page events.
        viewPager.setAdapter(adapter);

        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(currentPage);
        tabStrip.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (clippingHeader != null) {
            clippingHeader.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // getCurrentFragment and saveState read this index.
        currentPage = position;
        if (clippingHeader != null) {
            clippingHeader.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (clippingHeader != null) {
            clippingHeader.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (clippingHeader != null) {
            clippingHeader.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount, int headerHeight, Object override) {
        if (clippingHeader != null) {
            // headerHeight and override are not forwarded.
            clippingHeader.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount
            );
        }
    }

    protected abstract void initContent();

}

/*
 * Base for library screens whose pages sit in a ViewPager with a tab strip. It keeps the selected
 * page, plus the list position and source id of that page, in the PlayerSessionState singleton:
 * saved in onPause, restored in onResume. Subclasses assign viewPager, adapter and tabStrip and
 * call setupViewPager, and restoreState needs both adapter and viewPager set before the first
 * onResume. Page and list scroll events arrive here and go to an optional ClippingHeader.
 * ClippingHeader moves registered views vertically with the list scroll and animates them fully in
 * or out when scrolling stops or the page changes.
 */
package com.renvoza.core.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import com.astuetz.PagerSlidingTabStrip;
import com.renvoza.core.interfaces.ScrollListener;
import com.renvoza.core.util.PlayerSessionState;

public abstract class PagerMusicSourceLibraryFragment extends MusicSourceLibraryFragment implements ViewPager.OnPageChangeListener,
        ScrollListener {

    protected ViewPager viewPager;
    protected PagerAdapter adapter;
    protected PagerSlidingTabStrip tabStrip;
    /**
     * Index of the selected page, kept current by onPageSelected and read by saveState and
     * getCurrentFragment.
     */
    protected int currentPage = 0;
    protected float pageOffset;
    /**
     * Optional; every pager and scroll callback below checks it for null and does nothing without
     * it.
     */
    protected ClippingHeader clippingHeader;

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
     * Returns null when the pager or its adapter is not a FragmentPagerAdapter, or when the page at currentPage is
     * not a ScrollingFragment. Save and restore then skip the per-list state.
     */
    protected ScrollingFragment getCurrentFragment() {
        if (viewPager != null && viewPager.getAdapter() instanceof FragmentPagerAdapter) {
            Fragment currentFragment =
                    ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(currentPage);
            if (currentFragment instanceof ScrollingFragment) {
                return (ScrollingFragment) currentFragment;
            }
        }
        return null;
    }

    protected void saveState() {
        // The page index is stored under the queue index of the shared session state, so
        // restoreState reads it back from the same slot.
        PlayerSessionState.getInstance()
                .setQueueIndex(currentPage);

        ScrollingFragment fragment = getCurrentFragment();
        if (fragment != null) {
            ListView listView = fragment.getListView();
            if (listView != null) {
                PlayerSessionState.getInstance()
                        .setSavedListState(listView.onSaveInstanceState());
            }
            PlayerSessionState.getInstance()
                    .setSourceId(fragment.getSourceId()
                    );
        }
    }

    protected void restoreState() {
        // A stored index past the last page falls back to the first page; for example a saved
        // index of 3 with an adapter of 2 pages gives 0.
        currentPage = PlayerSessionState.getInstance()
                .getQueueIndex();
        if (currentPage >= adapter.getCount()) {
            currentPage = 0;
        }
        viewPager.setCurrentItem(currentPage);

        ScrollingFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.setListState(PlayerSessionState.getInstance()
                    .getSavedListState());
            fragment.setSourceId(PlayerSessionState.getInstance()
                    .getSourceId());
        }
    }

    protected void setupViewPager() {
        // The adapter goes on the pager first because the tab strip builds its tabs from the
        // pager's adapter.
        viewPager.setAdapter(adapter);

        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(currentPage);
        // The tab strip sets itself as the pager's listener and forwards page events, so this
        // listener is registered on the strip, not the pager.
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
        // Records the page so a later saveState stores the page the user ended on.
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
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount, int headerHeight, Object override) {
        if (clippingHeader != null) {
            // Only the four standard values are passed on; headerHeight and override are not used.
            clippingHeader.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount
            );
        }
    }

    protected abstract void initContent();

    public static class ClippingHeader implements ViewPager.OnPageChangeListener, AbsListView
            .OnScrollListener {

        /**
         * Three states: IDLE has the views at rest, PEEK follows the finger, and VISIBLE holds
         * them at maxScroll.
         */
        private static final int STATE_IDLE = 1;
        private static final int STATE_PEEK = 2;
        private static final int STATE_VISIBLE = 3;

        /**
         * scroll is kept between maxScroll and 0, so the views move upward only when maxScroll is
         * negative.
         */
        private final int maxScroll;
        private int scroll;
        private int state;

        private int lastTop;
        private int lastFirstVisible;
        /**
         * Last scroll step larger than one pixel, which settle uses to pick the direction to
         * finish in.
         */
        private int lastScrollDelta;

        private final List<View> clippedViews;
        private final ObjectAnimator scrollAnimator;

        public ClippingHeader(int maxScroll) {
            this.maxScroll = maxScroll;

            clippedViews = new ArrayList<>();
            state = STATE_IDLE;

            scroll = 0;
            lastTop = 0;
            // -1 matches no list position, so the first onScroll only records a baseline and
            // applies no delta.
            lastFirstVisible = -1;
            // The animator drives the "currentScroll" property, which reaches setCurrentScroll and
            // so applies each frame to the views.
            scrollAnimator = ObjectAnimator.ofInt(this, "currentScroll", 0);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                settle();
            }
        }

        @Override
        public void onScroll(AbsListView view, int
                firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // An empty list has no child to measure, so no scroll step can be computed.
            if (view.getChildAt(0) != null) {
                handleScroll(view, firstVisibleItem);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Swiping to another page while the views are fully moved brings them back to rest,
            // because the new page's list has its own scroll position.
            if (state == STATE_VISIBLE) {
                reset();
            }
        }

        @Override
        public void onPageSelected(int position) {
            settle();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // unused
        }

        public void addClippedView(View view) {
            // Duplicates are ignored, so each view is translated once per update.
            if (!clippedViews.contains(view)) {
                clippedViews.add(view);
            }
        }

        private void handleScroll(AbsListView listView, int firstVisibleItem) {
            // Get current top of first visible item.
            int top = listView.getChildAt(0)
                    .getTop() - listView.getPaddingTop();
            if (lastFirstVisible != firstVisibleItem) {
                // View has been changed while scrolling.
                // So we don't compute diff with previous value.
                lastFirstVisible = firstVisibleItem;
                lastTop = top;
            } else {
                // Compute diff between current and previously stored top.
                int scrollDelta = top - lastTop;

                // If diff is more than 1 (to avoid too much sensitivity), keep it
                if (Math.abs(scrollDelta) > 1) {
                    // Steps of one pixel still change scroll in PEEK but do not replace the
                    // remembered direction.
                    lastScrollDelta = scrollDelta;
                }

                // Save top
                lastTop = top;

                switch (state) {
                    case STATE_IDLE:
                        // Content moving up starts PEEK at 0. The step that triggered it is not
                        // applied, so movement begins with the next step.
                        if (scrollDelta < 0) {
                            state = STATE_PEEK;
                            scroll = 0;
                        }
                        break;

                    case STATE_PEEK:
                        // Example with maxScroll -100: scroll 0 and steps of -30 then -80 give -30
                        // (still PEEK), then -110, which is clamped to -100 and enters VISIBLE; a
                        // positive total instead clamps to 0 and returns to IDLE.
                        scroll += scrollDelta;
                        if (scroll > 0) {
                            scroll = 0;
                            state = STATE_IDLE;
                        } else if (scroll < maxScroll) {
                            scroll = maxScroll;
                            state = STATE_VISIBLE;
                        }
                        break;

                    case STATE_VISIBLE:
                        // Content moving down while fully moved resumes PEEK from the maxScroll
                        // position.
                        if (scrollDelta > 0) {
                            state = STATE_PEEK;
                            scroll = maxScroll;
                        }
                        break;

                    default:
                        throw new IllegalArgumentException("Not supported state. Found: " + state);
                }
            }
            applyScroll();
        }

        private void settle() {
            // Only a partial position is animated. The state is set to its end value at once,
            // while the views reach it over the animation.
            if (state == STATE_PEEK) {
                int finalScroll;
                if (lastScrollDelta > 0) {
                    finalScroll = 0;
                    state = STATE_IDLE;
                } else {
                    finalScroll = maxScroll;
                    state = STATE_VISIBLE;
                }

                // Cancelling first stops a running animation from overwriting scroll with its old
                // values.
                scrollAnimator.cancel();
                scrollAnimator.setIntValues(scroll, finalScroll);
                scrollAnimator.start();
            }
        }

        private void reset() {
            state = STATE_IDLE;
            // Clearing the baseline makes the next list's first onScroll a baseline only, as in
            // the constructor.
            lastTop = 0;
            lastFirstVisible = -1;
            scrollAnimator.cancel();
            scrollAnimator.setIntValues(scroll, 0);
            scrollAnimator.start();
        }

        //Called by reflection
        @SuppressWarnings("unused")
        private void setCurrentScroll(int scroll) {
            this.scroll = scroll;
            applyScroll();
        }

        private void applyScroll() {
            // Every registered view gets the same vertical translation, equal to scroll in pixels.
            for (View v : clippedViews) {
                ViewHelper.setTranslationY(v, scroll);
            }
        }
    }
}

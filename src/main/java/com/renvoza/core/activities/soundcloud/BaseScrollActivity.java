/*
 * Base for scrolling library screens, built as a fixed sequence of overridable hooks: onCreate
 * sets the layout, reads the launch intent and then builds the views. readExtras validates the
 * extras through checkExtras, and initViews runs findViews before setupScroll; all of these hooks
 * are empty here. Page-change and list-scroll callbacks are forwarded to headerScroller, which a
 * subclass must create in setupScroll before any of these callbacks arrive.
 */
package com.renvoza.core.activities.soundcloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;

import com.renvoza.core.R;
import com.renvoza.core.activities.AbstractLibraryActivity;
import com.renvoza.core.interfaces.ScrollListener;

public class BaseScrollActivity extends AbstractLibraryActivity implements ViewPager.OnPageChangeListener, ScrollListener {


    /**
     * Stays null until a subclass assigns it in setupScroll; every ViewPager and list callback
     * below dereferences it without a check.
     */
    protected HeaderScrollController headerScroller;

    protected View headerView;

    /**
     * Pixel heights that subclasses fill in setupScroll and pass, negated, to the header
     * controller.
     */
    protected float clippedHeaderHeight;
    protected float headerHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        // Extras are read before initViews so that view setup can use the values parsed from the
        // intent.
        readExtras(getIntent());
        initViews();
    }

    protected void setContentLayout(){
        setContentView(R.layout.activity_soundcloud_user);

    }
    protected void initViews() {

        findViews();
        setupScroll();
    }

    protected void setupScroll() {

    }

    protected void findViews() {
    }

    /**
     * Returns true only for the home button, which closes the screen; any other item returns false
     * so it can be handled elsewhere.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else {
            result = false;
        }

        return result;
    }


    /**
     * Validation runs first, so a subclass that overrides this should call super before reading
     * any extra.
     */
    protected void readExtras(Intent intent) {
        checkExtras(intent);
    }

    protected void checkExtras(Intent intent) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        headerScroller.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The position is recorded on this activity as well as passed to the controller, which
        // keeps its own per-page header state.
        currentPage = position;
        headerScroller.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        headerScroller.onPageScrollStateChanged(state);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        headerScroller.onScrollStateChanged(absListView,scrollState);
    }

    /**
     * Only the list arguments reach the controller; pagerState and sender are dropped here, so
     * filtering by sender is left to subclasses.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerState, Object sender) {
        headerScroller.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}

/*
 * Screen that shows a Deezer genre's top charts in tabbed pages under a collapsing header with a
 * fixed background image. start packs the genre name, genre id and source id into the intent, and
 * checkExtras rejects intents lacking any of them. readExtras resolves the source and keeps the
 * name and id, which initViews later shows and passes to the pager adapter. findViews binds the
 * layout, and setupScroll builds the header scroller. Only the visible page's scroll reports move
 * the header.
 */
package com.renvoza.core.activities.deezer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.b.a.ids.ColorResources;
import com.b.a.ids.DimenIds;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.ViewIds;
import com.b.a.ids.LayoutIds;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.activities.ScrollingPagerActivity;
import com.renvoza.core.activities.soundcloud.HeaderScrollController;
import com.renvoza.core.adapters.charts.DeezerTopPagerAdapter;
import com.sdk.android.djit.datamodels.Genre;
import com.sdk.android.djit.source.MusicSource;

public class TopChartsActivity extends ScrollingPagerActivity {

    /**
     * Three keys written by start and read back in readExtras; checkExtras requires all of them.
     */
    private static final String EXTRA_TOP_CHARTS_NAME = "TopChartsActivity.Extra.EXTRA_TOP_CHARTS_NAME";
    private static final String EXTRA_TOP_CHARTS_ID = "TopChartsActivity.Extra.EXTRA_TOP_CHARTS_ID";
    private static final String EXTRA_MUSIC_SOURCE_ID = "TopChartsActivity.Extra.EXTRA_MUSIC_SOURCE_ID";

    protected DeezerTopPagerAdapter pagerAdapter;
    protected DeezerSource musicSource;

    protected Toolbar toolbar;
    protected ImageView backgroundImage;
    protected TextView nameView;
    protected View topContainer;
    protected PagerSlidingTabStrip tabStrip;

    /**
     * chartName and chartId come from the intent in readExtras and stay null if those extras are
     * absent.
     */
    protected String chartName;
    protected String chartId;

    /**
     * Stores the genre's name and data id and the source id. From an Activity it starts for result
     * with request code 700, so the caller sees this screen's exit code. From any other context it
     * adds FLAG_ACTIVITY_NEW_TASK, as Android requires, and no result returns.
     */
    public static void start(Context context, Genre genre, MusicSource source) {
        Intent intent = new Intent(context, TopChartsActivity.class);
        intent.putExtra(EXTRA_TOP_CHARTS_NAME, genre.getGenreName());
        intent.putExtra(EXTRA_TOP_CHARTS_ID, genre.getDataId());
        intent.putExtra(EXTRA_MUSIC_SOURCE_ID, source.getId());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        ((Activity) context).startActivityForResult(intent, 700);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == -20)
                || (resultCode == -30)
                || (resultCode == -10)) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(LayoutIds.activity_top_charts);
    }

    @Override
    protected void findViews() {
        super.findViews();
        backgroundImage = (ImageView) findViewById(ViewIds.activity_top_charts_background);
        // headerView and viewPager are inherited fields; setupScroll and onScroll depend on them.
        headerView = findViewById(ViewIds.activity_top_charts_solid_color);
        topContainer = findViewById(ViewIds.activity_top_charts_top_container);
        toolbar = (Toolbar) findViewById(ViewIds.activity_top_charts_tool_bar);
        nameView = (TextView) findViewById(ViewIds.activity_top_charts_name);
        // viewPager is also inherited; onScroll reads its current item to pick the page allowed to
        // move the header.
        viewPager = (ViewPager) findViewById(ViewIds.activity_top_charts_view_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(ViewIds.activity_top_charts_tabs);
    }

    /**
     * Uses chartName and chartId read from the intent, so it must run after readExtras has filled
     * them.
     */
    @Override
    protected void initViews() {
        super.initViews();

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar's bar only after setSupportActionBar, so these
        // calls follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        backgroundImage.setImageResource(DrawableIds.header_large);

        nameView.setText(chartName);

        // The adapter receives the chart id and name so its pages can load that chart.
        pagerAdapter = new DeezerTopPagerAdapter(this, getSupportFragmentManager(), chartId, chartName);
        viewPager.setAdapter(pagerAdapter);

        // The tab strip takes the pager's adapter when attached, so this must follow setAdapter.
        tabStrip.setViewPager(viewPager);

        // Page-change events go to the tab strip, which relays them to this activity.
        tabStrip.setOnPageChangeListener(this);
    }

    /**
     * Heights from dimension resources are passed negated to HeaderScrollController, so 300 px and
     * 56 px become -300 and -56. The top container stays static, the toolbar is clipped, and
     * headerView takes the action-bar colour as the header scrolls.
     */
    @Override
    protected void setupScroll() {
        super.setupScroll();

        headerHeight = getResources().getDimensionPixelSize(
                DimenIds.activity_top_charts_container_height);
        clippedHeaderHeight = getResources().getDimensionPixelSize(
                DimenIds.activity_top_charts_clipping_header_height);

        headerScroller = new HeaderScrollController((int) -headerHeight, (int) -clippedHeaderHeight);
        headerScroller.addStaticView(topContainer);
        headerScroller.addClippedView(toolbar);
        headerScroller.setHeaderBackground(headerView, getResources().getColor(ColorResources.action_bar_background));
    }

    @Override
    protected void readExtras(Intent intent) {
        super.readExtras(intent);
        // The source id falls back to 2, and the DeezerSource cast throws ClassCastException if
        // the id names another kind of source.
        int sourceId = intent.getIntExtra(EXTRA_MUSIC_SOURCE_ID, 2);
        musicSource = (DeezerSource) SourceManager.getInstance().getSource(sourceId);
        chartName = intent.getStringExtra(EXTRA_TOP_CHARTS_NAME);
        chartId = intent.getStringExtra(EXTRA_TOP_CHARTS_ID);
    }

    @Override
    protected void checkExtras(Intent intent) {
        super.checkExtras(intent);
        // Any one missing extra rejects the intent; start always sets all three.
        if (!intent.hasExtra(EXTRA_MUSIC_SOURCE_ID)
                || !intent.hasExtra(EXTRA_TOP_CHARTS_NAME)
                || !intent.hasExtra(EXTRA_TOP_CHARTS_ID)) {
            throw new IllegalArgumentException("Missing Extras. " +
                    "Please use SoundcloudUserActivity#startForuser(User)");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                          int visibleItemCount, int totalItemCount, int headerOffset, Object fragment) {
        // Pages pass themselves as fragment, so the == test lets only the page currently shown
        // drive the header. It passes only if getItem returns that same instance, and everything
        // is ignored until findViews sets topContainer.
        if (topContainer != null
                && fragment == pagerAdapter.getItem(viewPager.getCurrentItem())) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, headerOffset, fragment);
        }
    }
}

/*
 * Screen that shows recommendations from a Deezer music source in tabbed pages under a collapsing
 * header. The launcher puts the source id in the intent. checkExtras rejects intents without it,
 * and readExtras resolves the source. findViews binds the layout, including the inherited header
 * and pager fields, then initViews wires the toolbar, adapter and tab strip, and setupScroll
 * builds the header scroller. Scroll reports from pages reach the base class only for the page on
 * screen.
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
import com.b.a.ids.ViewIds;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.activities.ScrollingPagerActivity;
import com.renvoza.core.activities.soundcloud.HeaderScrollController;
import com.renvoza.core.adapters.charts.DeezerRecommendationPagerAdapter;
import com.sdk.android.djit.source.MusicSource;

public class RecommendationActivity extends ScrollingPagerActivity {

    /**
     * Key under which start stores the source id, and which readExtras and checkExtras look up.
     */
    private static final String EXTRA_MUSIC_SOURCE_ID = "RecommendationActivity.Extra.EXTRA_MUSIC_SOURCE_ID";

    protected DeezerRecommendationPagerAdapter pagerAdapter;
    protected DeezerSource musicSource;

    protected Toolbar toolbar;
    protected ImageView backgroundImage;
    protected TextView nameView;
    protected View topContainer;
    protected PagerSlidingTabStrip tabStrip;

    /**
     * From a non-Activity context, Android requires FLAG_ACTIVITY_NEW_TASK, and no result can come
     * back. From an Activity it starts for result with request code 700, so that caller's
     * onActivityResult receives this screen's exit code.
     */
    public static void start(Context context, MusicSource source) {
        Intent intent = new Intent(context, RecommendationActivity.class);
        intent.putExtra(EXTRA_MUSIC_SOURCE_ID, source.getId());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        ((Activity) context).startActivityForResult(intent, 700);
    }

    @Override
    protected void setContentLayout() {
        super.setContentLayout();
        setContentView(LayoutIds.activity_recommendation);
    }

    /**
     * Result codes -20, -30 and -10 from a child screen are passed on to this screen's caller, and
     * this screen closes. A chain of such screens started for result therefore unwinds together,
     * and any other code leaves this screen open.
     */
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
    protected void findViews() {
        super.findViews();
        backgroundImage = (ImageView) findViewById(ViewIds.activity_recommendation_background);
        // headerView and viewPager are inherited fields; setupScroll and onScroll use them.
        headerView = findViewById(ViewIds.activity_recommendation_solid_color);
        topContainer = findViewById(ViewIds.activity_recommendation_top_container);
        toolbar = (Toolbar) findViewById(ViewIds.activity_recommendation_tool_bar);
        nameView = (TextView) findViewById(ViewIds.activity_recommendation_name);
        viewPager = (ViewPager) findViewById(ViewIds.activity_recommendation_view_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(ViewIds.activity_recommendation_tabs);
    }

    /**
     * Relies on the views bound in findViews; getSupportActionBar only returns the toolbar's bar
     * after setSupportActionBar.
     */
    @Override
    protected void initViews() {
        super.initViews();

        setSupportActionBar(toolbar);
        nameView.setText(getString(StringRes.header_recommandations));

        pagerAdapter = new DeezerRecommendationPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // PagerSlidingTabStrip reads the pager's adapter when attached, so this must follow
        // setAdapter.
        tabStrip.setViewPager(viewPager);

        // The tab strip takes the page-change listener in place of the pager and relays page
        // events to this activity.
        tabStrip.setOnPageChangeListener(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar title is blanked, and nameView carries the heading instead.
        getSupportActionBar().setTitle("");

    }

    /**
     * Reads the header and clipped-header heights from dimension resources and passes them negated
     * to HeaderScrollController. Heights of 300 px and 56 px reach it as -300 and -56. The top
     * container scrolls as a static view, the toolbar as a clipped view, and headerView gets the
     * action-bar colour.
     */
    @Override
    protected void setupScroll() {
        super.setupScroll();
        headerHeight = getResources().getDimensionPixelSize(
                DimenIds.activity_recommendation_container_height);
        clippedHeaderHeight = getResources().getDimensionPixelSize(
                DimenIds.activity_recommendation_clipping_header_height);

        headerScroller = new HeaderScrollController((int) -headerHeight, (int) -clippedHeaderHeight);
        headerScroller.addStaticView(topContainer);
        headerScroller.addClippedView(toolbar);
        headerScroller.setHeaderBackground(headerView, getResources().getColor(ColorResources.action_bar_background));
    }

    @Override
    protected void readExtras(Intent intent) {
        super.readExtras(intent);

        // A missing id falls back to 2. The cast makes any id that resolves to a non-Deezer source
        // throw ClassCastException.
        int sourceId = intent.getIntExtra(EXTRA_MUSIC_SOURCE_ID, 2);
        musicSource = (DeezerSource) SourceManager.getInstance().getSource(sourceId);
    }

    @Override
    protected void checkExtras(Intent intent) {
        super.checkExtras(intent);
        // Only the source id is required, and start always supplies it.
        if (!intent.hasExtra(EXTRA_MUSIC_SOURCE_ID)) {
            throw new IllegalArgumentException("Missing Extras. " +
                    "Please use Recommendation#startForuser(User)");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                          int visibleItemCount, int totalItemCount, int headerOffset, Object fragment) {
        // Pages report scrolls with themselves as fragment. The == test passes only when getItem
        // returns the very object that reported the scroll. Before findViews has set topContainer,
        // scrolls are dropped.
        if (topContainer != null
                && fragment == pagerAdapter.getItem(viewPager.getCurrentItem())) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, headerOffset, fragment);
        }
    }
}

/*
 * Shows one SoundCloud user's tracks in ViewPager tabs beneath a header that collapses as the
 * lists scroll. startForUser packs the user id, name, cover and source id. The base onCreate then
 * runs setContentLayout, readExtras (which validates before reading) and initViews. initViews
 * first runs findViews and setupScroll through super and then fills the cover, the name, the pager
 * and the tabs. The tab strip reports page changes to this activity, which passes them to the
 * header controller. Scroll events from the pages arrive with their sender, and only those from
 * the current page's fragment reach the controller.
 */
package com.renvoza.core.activities.soundcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.astuetz.PagerSlidingTabStrip;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.renvoza.core.R;
import com.renvoza.core.activities.ScrollingPagerActivity;
import com.renvoza.core.activities.SearchActivity;
import com.renvoza.core.adapters.charts.UserTracksPagerAdapter;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.datamodels.User;

public class SoundcloudUserActivity extends ScrollingPagerActivity {

    public static final String EXTRA_MUSIC_SOURCE_ID = "SoundcloudUserActivity.Extra.EXTRA_MUSIC_SOURCE_ID";
    public static final String EXTRA_USER_ID = "SoundcloudUserActivity.Extra.EXTRA_USER_ID";
    public static final String EXTRA_USER_NAME = "SoundcloudUserActivity.Extra.EXTRA_USER_NAME";
    public static final String EXTRA_USER_COVER = "SoundcloudUserActivity.extra.EXTRA_USER_COVER";

    protected Toolbar toolbar;
    protected ImageView backgroundCover;
    protected View topContainer;
    protected PagerSlidingTabStrip tabStrip;
    protected TextView userNameView;


    protected SoundcloudLibrary musicSource;
    protected String userId;
    protected String userName;
    protected String userCover;

    protected UserTracksPagerAdapter pagerAdapter;

    /**
     * The cover URL is requested at 150×150 and the screen is launched with request code 700; user
     * and musicSource must be non-null.
     */
    public static void startForUser(Context ctx, User user, MusicSource musicSource) {
        Intent intent = new Intent(ctx, SoundcloudUserActivity.class);
        intent.putExtra(EXTRA_USER_ID, user.getDataId());
        intent.putExtra(EXTRA_USER_NAME, user.getName());
        intent.putExtra(EXTRA_USER_COVER, user.getCover(150, 150));
        intent.putExtra(EXTRA_MUSIC_SOURCE_ID, musicSource.getId());
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A non-activity context cannot wait for a result
            ctx.startActivity(intent);
            return;
        }

        ((Activity) ctx).startActivityForResult(intent, 700);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child screen returns -20, -30 or -10, the same code is passed up and this screen
        // closes; other results keep it open.
        if (resultCode == -20
                || resultCode == -30
                || resultCode == -10) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_soundcloud_user);
    }

    @Override
    protected void initViews() {

        // super.initViews runs findViews and setupScroll first, so the views and headerScroller
        // exist before the code below uses them.
        super.initViews();

        Log.d(SoundcloudUserActivity.class.getName(), "mHeader " + headerHeight+"  mNormal "+ clippedHeaderHeight);

        Glide.with(getApplicationContext())
                .load(userCover)
                .placeholder(R.drawable.ic_cover_artist).into(backgroundCover);

        userNameView.setText(userName);

        // userId is already set because readExtras runs before initViews.
        pagerAdapter = new UserTracksPagerAdapter(this, getSupportFragmentManager(), userId);
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);
        // Page changes reach this activity, whose base class forwards them to headerScroller.
        tabStrip.setOnPageChangeListener(this);

        setupToolbar();
    }

    protected void setupToolbar(){
        // toolbar was assigned in findViews, which runs before this method is called from
        // initViews.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }
    @Override
    protected void setupScroll() {
        // Heights are in pixels and are negated into offsets: a 300 px container with a 120 px
        // clipping header gives maxOffset -300 and mediumOffset -120.
        headerHeight = getResources().getDimensionPixelSize(R.dimen.activity_soundcloud_user_container_height);
        clippedHeaderHeight = getResources().getDimensionPixelSize(R.dimen.activity_soundcloud_user_clipping_header_height);


        headerScroller = new HeaderScrollController(-(int)headerHeight, -(int)clippedHeaderHeight);
        // The top container moves with the full offset, while the toolbar is counter-shifted until
        // the offset reaches the clipped height.
        headerScroller.addStaticView(topContainer);

        headerScroller.addClippedView(toolbar);

        // headerView, found in findViews, gets the action bar color with an alpha that grows with
        // the offset.
        headerScroller.setHeaderBackground(headerView, getResources().getColor(R.color.action_bar_background));
    }

    @Override
    protected void findViews() {

        backgroundCover = (ImageView) findViewById(R.id.activity_soundcloud_user_background);
        headerView = findViewById(R.id.activity_soundcloud_user_solid_color);

        topContainer = findViewById(R.id.activity_soundcloud_user_top_container);
        toolbar = (Toolbar) findViewById(R.id.activity_soundcloud_user_tool_bar);

        userNameView = (TextView) findViewById(R.id.activity_soundcloud_user_name);

        viewPager = (ViewPager) findViewById(R.id.activity_soundcloud_user_view_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_soundcloud_user_tabs);

    }


    @Override
    protected void readExtras(Intent intent) {
        super.readExtras(intent);

        // The default 3 applies only if the extra is absent, which checkExtras already rejects;
        // the cast requires the source to be a SoundcloudLibrary.
        int musicSourceId = intent.getIntExtra(EXTRA_MUSIC_SOURCE_ID, 3);
        musicSource = (SoundcloudLibrary) SourceManager.getInstance().getSource(musicSourceId);

        userId = intent.getStringExtra(EXTRA_USER_ID);
        userName = intent.getStringExtra(EXTRA_USER_NAME);
        userCover =  intent.getStringExtra(EXTRA_USER_COVER);
    }

    @Override
    protected void checkExtras(Intent intent) {
        // All four extras are required, and this check runs before any of them is read.
        if (!intent.hasExtra(EXTRA_MUSIC_SOURCE_ID)||
                !intent.hasExtra(EXTRA_USER_NAME) ||
                !intent.hasExtra(EXTRA_USER_COVER) ||
                !intent.hasExtra(EXTRA_USER_ID)) {

            throw new IllegalArgumentException("Missing Extras. Please use SoundcloudUserActivity#startForuser(User)");
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerState, Object sender) {
        // Forwards only once the views exist and only when the sender is, by reference, the
        // fragment at the current pager position; scrolls from other pages are ignored.
        if(topContainer !=null && sender == pagerAdapter.getItem(viewPager.getCurrentItem())) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, pagerState, sender);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_library_user, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        int id = item.getItemId();

        // Search opens SearchActivity and home closes the screen; any other item goes to the base
        // handler, which returns false for items it does not handle.
        if (id == R.id.menu_user_action_search) {
            SearchActivity.start(this);
        } else if (id == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}

/*
 * Lists tutorial videos in a horizontal RecyclerView. onCreate reads the titles from a string
 * array, builds the adapter from them and adds a spacing decoration between items. It also works
 * out an item height from a title dimension plus an icon's intrinsic height. The toolbar's up
 * button finishes the screen.
 */
package com.renvoza.edjingexpert.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.adapters.YoutubeVideoAdapter;
import com.facebook.appevents.AppEventsLogger;

public class YoutubeListVideoActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Pixels: the tutorial title height plus the video icon's intrinsic height, set in onCreate.
     */
    int itemHeight;

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_youtube_video);

        Resources res = getResources();
        // For example, a 40 px title and a 120 px icon give 160. getDimensionPixelSize rounds the
        // dimension rather than truncating it.
        itemHeight = res.getDimensionPixelSize(R.dimen.height_title_tuto_item) + res.getDrawable(R.drawable.ic_tuto_video_beatlist).getIntrinsicHeight();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }

        String[] titleLabelVideo = res.getStringArray(R.array.tutorial_titles);

        YoutubeVideoAdapter adapter = new YoutubeVideoAdapter(this, titleLabelVideo);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.scrollview_youtube_video);
        // HORIZONTAL with reverseLayout false lays items out from the start edge.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // getDimensionPixelOffset truncates the spacing, unlike the rounding used for itemHeight.
        recyclerView.addItemDecoration(new VideoListSpacingDecoration(this, res.getDimensionPixelOffset(R.dimen.spaceBetweenItems)));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // Only the up button is consumed; every other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

}

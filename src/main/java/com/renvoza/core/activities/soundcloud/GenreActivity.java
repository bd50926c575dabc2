/*
 * Lists the tracks of one genre from a music source selected by id, using a header that collapses
 * on phones and a blurred background on tablets. startForGenre packs the genre name, genre id and
 * source id, and onCreate validates them, resolves the source, builds the toolbar and list,
 * creates the result listener and fetches the first page. Pages arrive either as the direct return
 * value of fetchTracks or through GenreActivityListener; both paths end in updateTracks, which
 * loads the cover and refills the adapter. The isTablet resource decides which views exist, and on
 * phones onScroll both moves the header and triggers further fetches while hasMorePages holds.
 */
package com.renvoza.core.activities.soundcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.renvoza.core.R;
import com.renvoza.core.activities.state.StateRestoringActivity;
import com.renvoza.core.adapters.collections.TrackLibraryAdapter;
import com.renvoza.core.util.BlurBitmapTransformation;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Genre;
import com.sdk.android.djit.datamodels.Track;

public class GenreActivity extends StateRestoringActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Keys for the launch intent; checkExtras rejects an intent that lacks any one of the three.
     */
    protected static final String EXTRA_GENRE_NAME = "GenreActivity.Extra.EXTRA_GENRE_NAME";
    protected static final String EXTRA_GENRE_ID = "GenreActivity.Extra.EXTRA_GENRE_ID";
    protected static final String EXTRA_MUSIC_SOURCE_ID = "GenreActivity.Extra.EXTRA_MUSIC_SOURCE_ID";

    protected TrackLibraryAdapter trackAdapter;
    protected Toast toast;
    protected Toolbar toolbar;
    protected String genreId;
    protected MusicSource musicSource;

    protected ResultListener listener;
    /**
     * Set by updateTracks when the reported total differs from the size of the received list;
     * onScroll fetches again only while it is true.
     */
    protected boolean hasMorePages;


    /**
     * Assigned only in the tablet branch of findViews, so it stays null on phones.
     */
    protected ImageView tabletCover;
    /**
     * Fix views if not tablet.
     */
    protected float maxHeaderScroll;
    /**
     * This field and maxHeaderScroll are read in pixels only on phones, in setupContent, and are
     * used only by onScroll.
     */
    protected float listPaddingTop;
    protected View clippingHeader;
    protected ImageView headerCover;
    protected TextView genreNameView;
    protected View headerBottomBorder;
    /**
     * Forces one header update on the first onScroll call even when the first visible position is
     * not 0.
     */
    protected boolean headerScrollPending;


    /**
     * Launches with request code 600; genre and musicSource must be non-null because their getters
     * are called without checks.
     */
    public static void startForGenre(Context ctx, Genre genre, MusicSource musicSource) {
        Intent intent = new Intent(ctx, GenreActivity.class);
        intent.putExtra(EXTRA_GENRE_NAME, genre.getGenreName());
        intent.putExtra(EXTRA_GENRE_ID, genre.getDataId());
        intent.putExtra(EXTRA_MUSIC_SOURCE_ID, musicSource.getId());

        // FLAG_ACTIVITY_NEW_TASK is added because an activity started from a non-activity context
        // needs a task to run in.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A non-activity context cannot wait for a result
            ctx.startActivity(intent);
            return;
        }
        ((Activity) ctx).startActivityForResult(intent, 600);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child screen returns -20, -30 or -10, the same code is passed to this screen's
        // caller and this screen closes, so a stack of these screens unwinds together; any other
        // result leaves it open.
        if (resultCode == -20
            || resultCode == -30
            || resultCode == -10) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_genre);

        Intent intent = getIntent();
        // Throws before any extra is read, so the defaults used below apply only to intents that
        // passed this check.
        checkExtras(intent);

        int musicSourceId = intent.getIntExtra(EXTRA_MUSIC_SOURCE_ID, -1);
        // The source is used later without a null check, in onResume, onPause and fetchTracks.
        musicSource = SourceManager.getInstance().getSource(musicSourceId);

        setupToolbar();
        setupContent(intent);

        // The listener must exist before fetchTracks, which registers it with the source.
        initListener();

        // genreId is assigned before the first fetch because fetchTracks sends it as the query.
        genreId = intent.getStringExtra(EXTRA_GENRE_ID);
        updateTracks(fetchTracks());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_library_genre, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on resume and unregistered on pause; fetchTracks registers the listener again
        // on every fetch.
        musicSource.register(listener);
    }

    @Override
    protected void onPause() {
        cancelToast();
        musicSource.unregister(listener);
        super.onPause();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            default:
            {
                throw new IllegalArgumentException("View clicked not supported. Found : "+view);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header is updated on the first call through the pending flag, and afterwards only
        // while item 0 is the first visible one; the child check skips an empty list.
        if ((headerScrollPending || listView.getFirstVisiblePosition() == 0)
                && listView.getChildAt(0) != null) {
            headerScrollPending = false;
            // scrollOffset is how far the list has scrolled past its top padding. With padding 200 and a
            // first child top of 80, scrollOffset = 120; with maxHeaderScroll 240 the ratio is 0.5, so -120
            // is applied. From scrollOffset = 240 on, the ratio caps at 1.
            final float scrollOffset = listPaddingTop - listView.getChildAt(0).getTop();
            final float ratio = Math.min(scrollOffset / maxHeaderScroll, 1f);
            com.nineoldandroids.view.ViewHelper.setTranslationY(clippingHeader, -maxHeaderScroll * ratio);
            // Once the list is scrolled past the full header travel, the bottom border is shown
            // and the header is scaled slightly above 1; below that point both are reset.
            if (scrollOffset > maxHeaderScroll) {
                headerBottomBorder.setVisibility(View.VISIBLE);
                com.nineoldandroids.view.ViewHelper.setScaleX(clippingHeader, 1.01f);
                com.nineoldandroids.view.ViewHelper.setScaleY(clippingHeader, 1.01f);
            } else {
                headerBottomBorder.setVisibility(View.INVISIBLE);
                com.nineoldandroids.view.ViewHelper.setScaleX(clippingHeader, 1);
                com.nineoldandroids.view.ViewHelper.setScaleY(clippingHeader, 1);
            }
        }
        // Requests more when the last visible position is within one screen of the end: with 50
        // items and 10 visible, any last visible position of 40 or more triggers a fetch.
        if (hasMorePages && totalItemCount >= visibleItemCount
                && view.getLastVisiblePosition() >= totalItemCount - visibleItemCount) {
            updateTracks(fetchTracks());
        }
    }

    /**
     * All three extras are required, matching what startForGenre writes.
     */
    protected void checkExtras(final Intent intent) {
        if (!intent.hasExtra(EXTRA_GENRE_ID) || !intent.hasExtra(EXTRA_GENRE_NAME)
                || !intent.hasExtra(EXTRA_MUSIC_SOURCE_ID)) {
            throw new IllegalArgumentException("Missing extras. Please use GenreActivity#startForGenre().");
        }
    }

    protected void initListener() {
        listener = new GenreActivityListener(this);
    }

    /**
     * The cover comes from the first track, requested at the measured size of the target view; a
     * result with an empty list leaves both covers as they are.
     */
    protected void updateTracks(PagedResult<Track> pagedResult) {
        if (pagedResult.getResultList().size() > 0) {
            Glide.with(getApplicationContext())
                    .load(pagedResult.getResultList().get(0).getCover(headerCover.getMeasuredWidth(), headerCover.getMeasuredHeight()))
                    .placeholder(R.drawable.ic_cover_bg).into(headerCover);

            // Tablets also load the same cover into the background view through a blur
            // transformation keyed by the track's data id.
            if (this.getResources().getBoolean(R.bool.isTablet)) {
                Glide.with(getApplicationContext())
                        .load(pagedResult.getResultList().get(0).getCover(tabletCover.getMeasuredWidth(), tabletCover.getMeasuredHeight()))
                        .placeholder(R.drawable.ic_cover_bg)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new BlurBitmapTransformation(this, pagedResult.getResultList().get(0).getDataId(), 3, 5)})
                        .into(tabletCover);
            }

        }
        // Status 42 leaves the list as it is
        if (pagedResult.getResultCode() != 42) {
            // The adapter is cleared and then refilled, so each result replaces the whole list
            // rather than being appended to it.
            trackAdapter.clear();
            trackAdapter.addTracks(pagedResult.getResultList());
            trackAdapter.notifyDataSetChanged();
            // For example, a total of 120 with 50 tracks received keeps paging on; a total of 50
            // with 50 received stops it.
            hasMorePages = pagedResult.getTotal() != pagedResult.getResultList().size();
        }
    }

    /**
     * The title is cleared; the genre name is shown in genreNameView instead.
     */
    protected void setupToolbar() {

        toolbar = (Toolbar) findViewById(R.id.activity_genre_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

    }

    protected void setupContent(Intent intent) {
        // Views are looked up first because listView is assigned in findViews and is used just
        // below.
        findViews();


        String genreName = intent.getStringExtra(EXTRA_GENRE_NAME);


        trackAdapter = new TrackLibraryAdapter(GenreActivity.this);
        listView.setAdapter(trackAdapter);

        genreNameView.setText(genreName);


        // Only phones read the scroll dimensions and register this activity as the list's scroll
        // listener; on tablets the header cover gets the placeholder drawable, and this method
        // sets no scroll listener.
        if(!this.getResources().getBoolean(R.bool.isTablet)){

            maxHeaderScroll = getResources().getDimensionPixelSize(R.dimen.activity_genre_clipping_header_max_scroll);
            listPaddingTop = getResources().getDimensionPixelSize(R.dimen.activity_genre_list_view_padding_top);

            listView.setOnScrollListener(this);
            headerScrollPending = true;
        }else{
            Glide.with(getApplicationContext())
                    .load(Integer.valueOf(R.drawable.ic_cover_bg))
                    .placeholder(R.drawable.ic_cover_bg)
                    .into(headerCover);
        }
    }

    protected void findViews() {
        // listView is found first because the tablet branch inflates a header into it.
        listView = (ListView)findViewById(R.id.activity_genre_list_view);
        if (!this.getResources().getBoolean(R.bool.isTablet)) {
            headerCover = (ImageView) findViewById(R.id.activity_genre_clipping_header_cover);
            clippingHeader = findViewById(R.id.activity_genre_clipping_header);
            headerBottomBorder = findViewById(R.id.activity_genre_clipping_header_bottom_border);
            genreNameView = (TextView) findViewById(R.id.activity_genre_clipping_header_genre_name);
        }else{

            tabletCover = (ImageView) findViewById(R.id.activity_genre_content_background_cover);
            // A translucent black color filter darkens the tablet background cover.
            tabletCover.setColorFilter(Color.parseColor("#CC000000"), PorterDuff.Mode.DARKEN);

            View header = LayoutInflater.from(this).inflate(R.layout.activity_genre_header, listView, false);
            // The header view is added during findViews, which setupContent calls before
            // setAdapter.
            listView.addHeaderView(header);

            headerCover = (ImageView) header.findViewById(R.id.activity_genre_header_cover);
            genreNameView = (TextView) findViewById(R.id.activity_genre_header_genre_name);
        }

    }

    /**
     * The listener is registered before the request so that a result delivered through it reaches
     * updateTracks. Both sources ignore the 0 passed and request the page after the items they
     * already hold.
     */
    protected PagedResult<Track> fetchTracks() {
        musicSource.register(listener);

        // SoundcloudLibrary is searched with genreId as the query text, DeezerSource is asked for
        // its favorite tracks with genreId, and any other source gives null.
        if (musicSource instanceof SoundcloudLibrary) {
            return  ((SoundcloudLibrary)musicSource).getTracksByQuery(genreId, 0);
        } else if (musicSource instanceof DeezerSource) {
            return   ((DeezerSource)musicSource).getFavoriteTracks(genreId, 0);
        }

        return null;
    }

    /**
     * Cancels a pending toast and always clears the reference; it is called from onPause.
     */
    protected void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
        toast = null;
    }

}

package com.renvoza.core.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.b.a.ids.ActionBarResources;
import com.b.a.ids.DimenIds;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.MenuIds;
import com.b.a.ids.ViewIds;
import com.nineoldandroids.view.ViewHelper;
import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.activities.state.StateRestoringActivity;
import com.renvoza.core.adapters.collections.AlbumTrackAdapter;
import com.renvoza.core.ui.dialogs.AddAllDialog;
import com.renvoza.core.ui.dialogs.PlaylistCreator;
import com.renvoza.core.ui.dialogs.PlaylistDialog;
import com.renvoza.core.ui.dialogs.ResultCallback;
import com.renvoza.core.util.image.RoundedTransformBuilder;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Radio;
import com.sdk.android.djit.datamodels.Track;

/**
 * Shows the tracks of one radio from a DeezerSource. It uses the same scroll header and paging as
 * PlaylistActivity, but has no edit, delete or sort actions.
 */
public class RadioActivity extends StateRestoringActivity implements View.OnClickListener, AbsListView.OnScrollListener, ResultCallback {

    /**
     * Extra keys. checkExtras requires all four, so only startForRadio builds a usable intent.
     */
    protected static final String EXTRA_RADIO_ID = "RadioActivity.Extra.EXTRA_RADIO_ID";
    protected static final String EXTRA_RADIO_NAME = "RadioActivity.Extra.EXTRA_RADIO_NAME";
    protected static final String EXTRA_RADIO_COVER = "RadioActivity.Extra.EXTRA_RADIO_COVER";
    protected static final String EXTRA_MUSIC_SOURCE_ID = "RadioActivity.Extra.EXTRA_MUSIC_SOURCE_ID";

    /**
     * Builds the intent that checkExtras accepts. An Activity caller starts it for a result with
     * request code 500. Other contexts have no result channel and need FLAG_ACTIVITY_NEW_TASK to
     * start it at all.
     */
    public static void startForRadio(Context context, Radio radio, MusicSource source) {
        Intent intent = new Intent(context, RadioActivity.class);
        intent.putExtra(EXTRA_RADIO_ID, radio.getDataId());
        intent.putExtra(EXTRA_RADIO_NAME, radio.getRadioName());
        intent.putExtra(EXTRA_RADIO_COVER, CoverArtProvider.getInstance(context).getCoverUrl(radio, -1, -1));
        intent.putExtra(EXTRA_MUSIC_SOURCE_ID, source.getId());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        ((Activity) context).startActivityForResult(intent, 500);
    }

    /**
     * The music source to use.
     */
    protected DeezerSource radioSource;

    /**
     * The source listener to use.
     */
    protected ResultListener radioSourceListener;

    /**
     * The toolbar.
     */
    protected Toolbar toolbar;

    /**
     * The view to put cover into (clipping header).
     */
    protected ImageView headerCover;

    /**
     * The background view used on tablets.
     */
    protected ImageView contentBackgroundCover;

    /**
     * The view listening to scroll to move the clipping header.
     */
    protected View clippingHeader;

    /**
     * The view to hide under the header to simulate a border.
     */
    protected View clippingHeaderBottomBorder;

    /**
     * The {@link android.widget.TextView} to put radio name into.
     */
    protected TextView radioNameView;

    /**
     * The adapter used to show stuffs in {@link #listView}.
     */
    protected AlbumTrackAdapter radioAdapter;

    /**
     * Tells whether the scroll values need to be updated or not. The flag is set to
     * true to update it when the view is inflated.
     */
    protected boolean needsScrollUpdate;

    /**
     * The max scroll applied to the clipping header.
     */
    protected float headerMaxScroll;

    /**
     * The top padding of the {@link #listView}.
     */
    protected float listViewPaddingTop;

    /**
     * Tells whether the scroll can launch a new fetch for more tracks. This
     * flag allows to avoid launching multiple fetches if the back end is not
     * responsive fast enough.
     */
    protected boolean canLoadMoreTracks;

    /**
     * The offset to retrieve the tracks.
     */
    protected int trackOffset;

    /**
     * The current radioId.
     */
    protected String radioId;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras must be checked before they are read, and radioSource and radioId must be set
        // before setupContent loads the first page with them.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_radio);

        Intent intent = getIntent();
        checkExtras(intent);

        // find and set up music source
        int musicSourceId = intent.getIntExtra(EXTRA_MUSIC_SOURCE_ID, -1);
        // The source registered under this id must be a DeezerSource, otherwise the cast throws
        // ClassCastException.
        radioSource = (DeezerSource) SourceManager.getInstance().getSource(musicSourceId);

        radioId = intent.getStringExtra(EXTRA_RADIO_ID);

        setupToolbar();
        setupContent(intent);
        initRadioSourceListener();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only while the activity is in the foreground, and onPause
        // removes it again.
        radioSource.register(radioSourceListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        radioSource.unregister(radioSourceListener);
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menu_library_radio, menu);
        // Adding to a multisource playlist is offered for every radio.
        MenuItem addInMultipleSourcePlaylist = menu.findItem(ViewIds.menu_action_add_to_playlist_multisource);
        if (addInMultipleSourcePlaylist != null) addInMultipleSourcePlaylist.setVisible(true);
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();

        if (itemId == ViewIds.menu_action_add_all) {
            new AddAllDialog(radioAdapter.getTracks(), radioAdapter).show(getFragmentManager(), null);
        } else if (itemId == ViewIds.menu_action_add_to_playlist_multisource) {
            // 10: the dialog lists and fills the multisource playlists.
            PlaylistDialog.newInstance(radioAdapter.getTracks(), 10, this).show(getSupportFragmentManager(), "");
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onClick(View clickedView) {
        // No view is handled here; any view that sends its click to this listener throws.
        clickedView.getId();
        throw new IllegalArgumentException("View clicked not supported. Found : " + clickedView);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs only on phones, since the listener is set only there. For example, with a top
        // padding of 200, a first child top of 160 and a max scroll of 100, the offset is 40 and
        // the ratio 0.4, so -40 is passed to ViewHelper.setTranslationY. Past the max, the ratio is capped at 1, the
        // border is shown and 1.01 is applied.
        if ((needsScrollUpdate || listView.getFirstVisiblePosition() == 0) && listView.getChildAt(0) != null) {
            needsScrollUpdate = false;
            // distance the first row has moved up from its initial position
            float scrollOffset = listViewPaddingTop - listView.getChildAt(0).getTop();

            float ratio = Math.min(scrollOffset / headerMaxScroll, 1);

            ViewHelper.setTranslationY(clippingHeader, -headerMaxScroll * ratio);

            if (scrollOffset > headerMaxScroll) {
                clippingHeaderBottomBorder.setVisibility(View.VISIBLE);
                ViewHelper.setScaleX(clippingHeader, 1.01f);
                ViewHelper.setScaleY(clippingHeader, 1.01f);
            } else {
                clippingHeaderBottomBorder.setVisibility(View.INVISIBLE);
                ViewHelper.setScaleX(clippingHeader, 1);
                ViewHelper.setScaleY(clippingHeader, 1);
            }
        }

        // Paging starts once the last visible row is within the final screenful. With 50 items and
        // 10 visible, that is position 40 or more. canLoadMoreTracks stays false until a result
        // reports more tracks than are loaded.
        if (canLoadMoreTracks && (totalItemCount >= visibleItemCount) && (absListView.getLastVisiblePosition() >= totalItemCount - visibleItemCount)) {
            onTracksLoaded(radioSource.getTracksForRadio(radioId, trackOffset));
        }
    }

    /**
     * Make sure the arguments specified in the intent are present.
     *
     * @param intent The {@link android.content.Intent} used to start this activity.
     */
    protected void checkExtras(Intent intent) {
        // All four extras are required, and a missing one fails here before any field is set.
        if (!intent.hasExtra(EXTRA_RADIO_ID) || !intent.hasExtra(EXTRA_RADIO_NAME) ||
                !intent.hasExtra(EXTRA_RADIO_COVER) || !intent.hasExtra(EXTRA_MUSIC_SOURCE_ID))
            throw new IllegalArgumentException("Missing Extras. Please use RadioActivity#startForRadio()");
    }

    //region Setup

    /**
     * Sets the toolbar. Separated from the standard setup bloc to allow easily
     * override it if needed.
     */
    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(ViewIds.activity_radio_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }

    /**
     * Sets the content used in the activity. This separated from the standard setup bloc to allow easily
     * override it if needed.
     *
     * @param intent The intent used to start this activity used to retrieve data to show.
     */
    protected void setupContent(Intent intent) {
        findViews();
        String radioName = intent.getStringExtra(EXTRA_RADIO_NAME);
        String coverUrl = intent.getStringExtra(EXTRA_RADIO_COVER);

        // A radio always uses the read-only adapter, so radioAdapter is never null after this
        // line.
        radioAdapter = new AlbumTrackAdapter(RadioActivity.this);
        listView.setAdapter(radioAdapter);

        radioNameView.setText(radioName);

        // Phones get the scroll-driven clipping header. Tablets get a header row in the list and
        // the cover as a background, without blur.
        if (!getResources().getBoolean(ActionBarResources.isTablet)) {
            headerMaxScroll = getResources().
                    getDimensionPixelSize(DimenIds.activity_radio_clipping_header_max_scroll);
            listViewPaddingTop = getResources().
                    getDimensionPixelSize(DimenIds.activity_radio_list_view_padding_top);

            listView.setOnScrollListener(this);
            // forces the header position to be computed on the first scroll callback
            needsScrollUpdate = true;
        } else {
            Glide.with(getApplicationContext())
                    .load(coverUrl)
                    .placeholder(DrawableIds.ic_cover_bg)
                    .into(contentBackgroundCover);
        }

        com.bumptech.glide.load.resource.bitmap.BitmapTransformation transform = new RoundedTransformBuilder()
                .withContext(this)
                .withCornerRadius(0, getResources().getDimensionPixelSize(DimenIds.row_track_library_cover_radius))
                .withScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();

        // load cover
        Glide.with(getApplicationContext())
                .load(coverUrl)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[] {transform})
                .placeholder(DrawableIds.ic_cover_bg)
                .into(headerCover);

        // Paging is reset before the first load. onTracksLoaded turns it back on only if the
        // source reports more tracks than it returned.
        canLoadMoreTracks = false;
        trackOffset = 0;
        // populates data in lists
        onTracksLoaded(radioSource.getTracksForRadio(radioId, trackOffset));

    }

    /**
     * Finds the views for the logic used in the activity. Separated from the standard
     * setup bloc to allow easily override it if needed.
     */
    protected void findViews() {
        // On tablets, clippingHeader and clippingHeaderBottomBorder stay null. onScroll, the only
        // user of them, is registered only on phones.
        listView = (ListView) findViewById(ViewIds.activity_radio_list_view);

        if (!getResources().getBoolean(ActionBarResources.isTablet)) {
            headerCover = (ImageView) findViewById(ViewIds.activity_radio_clipping_header_cover);
            clippingHeader = findViewById(ViewIds.activity_radio_clipping_header);
            clippingHeaderBottomBorder = findViewById(ViewIds.activity_radio_clipping_header_bottom_border);
            radioNameView = (TextView) findViewById(ViewIds.activity_radio_clipping_header_radio_name);
        } else {
            contentBackgroundCover = (ImageView) findViewById(ViewIds.activity_radio_content_background_cover);
            contentBackgroundCover.setColorFilter(Color.parseColor("#CC000000"), PorterDuff.Mode.DARKEN);
            // The header is inflated with the list as parent for layout params but not attached.
            // It is added before setAdapter runs in setupContent, which older Android versions
            // require.
            View header = LayoutInflater.from(this).inflate(LayoutIds.activity_radio_header, listView, false);
            listView.addHeaderView(header);
            headerCover = (ImageView) header.findViewById(ViewIds.activity_radio_header_cover);
            radioNameView = (TextView) header.findViewById(ViewIds.activity_radio_header_radio_name);
        }
    }

    //endregion Setup

    //region Tracks

    /**
     * Initialize the source listener for radio.
     */
    protected void initRadioSourceListener() {
        radioSourceListener = new RadioSourceCallback(this);
    }

    /**
     * Updates tracks list with the loaded tracks.
     *
     * @param result The loaded tracks.
     */
    @SuppressLint("NewApi")
    protected void onTracksLoaded(PagedResult<Track> result) {
        // Each result holds every track fetched so far, so only the part beyond the adapter count
        // is appended. For example, with 20 shown and 50 returned, 30 are added and trackOffset
        // becomes 50. Results for another radio, or with no new tracks, change nothing.
        if (result.getResultCode() == 42)
            return;

        if (result.getRequestId().equals(radioId)
                && result.getResultList().size() > radioAdapter.getCount()) {
            radioAdapter.addTracks(result.getResultList().subList(radioAdapter.getCount(), result.getResultList().size()));
            radioAdapter.notifyDataSetChanged();

            trackOffset = result.getResultList().size();
            canLoadMoreTracks = result.getTotal() != result.getResultList().size();

        }
    }
    //endregion Tracks

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResult(int requestCode, String response, Bundle args) {
        // Code 10 comes from the multisource playlist dialog. The typed name goes into the shared
        // SourceManager state before PlaylistCreator runs.
        if (requestCode == 10) {
            SourceManager.getInstance().getState().setPlaylistName(response);
            PlaylistCreator.createPlaylist(this);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onProgress(int requestCode, Bundle args) {

    }

}

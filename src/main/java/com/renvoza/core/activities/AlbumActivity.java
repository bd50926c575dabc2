/*
 * Shows one album's tracks from a MusicSource under a header with the album name, artist name and
 * cover. A caller launches it with start; onCreate checks the extras, resolves the source by id,
 * binds views and loads the first page of tracks through appendTracks. On phones the header is a
 * separate view that onScroll moves as the list scrolls, and the same callback asks the source for
 * more tracks near the end of the list; on tablets the header is a list row over a blurred,
 * darkened cover. Sorting and adding tracks to playlists go through dialogs that report back
 * through onItemSelected, sortTracks and onResult.
 */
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.networkaudio.NetworkAudioSource;
import com.renvoza.core.R;
import com.renvoza.core.activities.state.StateRestoringActivity;
import com.renvoza.core.adapters.collections.AlbumTrackAdapter;
import com.renvoza.core.ui.dialogs.AddAllDialog;
import com.renvoza.core.ui.dialogs.PlaylistCreator;
import com.renvoza.core.ui.dialogs.PlaylistDialog;
import com.renvoza.core.ui.dialogs.ResultCallback;
import com.renvoza.core.ui.dialogs.SingleChoiceCallback;
import com.renvoza.core.ui.dialogs.SortSingleChoiceDialog;
import com.renvoza.core.util.BlurBitmapTransformation;
import com.renvoza.core.util.image.RoundedTransformBuilder;
import com.renvoza.core.trackutil.TrackUtils;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends StateRestoringActivity
        implements View.OnClickListener, AbsListView.OnScrollListener, ResultCallback, SingleChoiceCallback {

    /**
     * Request code used when start launches this screen from an Activity, so that Activity's
     * onActivityResult can tell this screen's result apart from others.
     */
    protected static final int REQUEST_CODE = 300;
    /**
     * Intent keys for the values start writes and onCreate and populate read; validateExtras
     * requires all six of them.
     */
    private static final String EXTRA_ALBUM_ID = "AlbumActivity.Extra.EXTRA_ALBUM_ID";
    private static final String EXTRA_ALBUM_TYPE = "AlbumActivity.Extra.EXTRA_ALBUM_TYPE";
    private static final String EXTRA_ALBUM_NAME = "AlbumActivity.Extra.EXTRA_ALBUM_NAME";
    private static final String EXTRA_ARTIST_NAME = "AlbumActivity.Extra.EXTRA_ARTIST_NAME";
    private static final String EXTRA_ALBUM_COVER = "AlbumActivity.Extra.EXTRA_ALBUM_COVER";
    private static final String EXTRA_MUSIC_SOURCE_ID = "AlbumActivity.Extra.EXTRA_MUSIC_SOURCE_ID";

    /**
     * Scale applied to the phone header once it is fully scrolled up, so it draws just over the
     * list; 1.0 is used otherwise.
     */
    private static final float CLIPPING_HEADER_FOREGROUND_ZOOM = 1.01f;

    protected Toolbar toolbar;
    protected View clippingHeader;
    protected ImageView coverImage;
    protected ImageView tabletBackgroundCover;
    protected View clippingHeaderBottomBorder;
    protected TextView artistNameView;
    protected TextView albumNameView;
    protected Toast toast;

    protected AlbumTrackAdapter adapter;
    /**
     * Phone-only header geometry in pixels, read from dimension resources in populate; onScroll
     * derives the header offset from these two values.
     */
    protected float listPaddingTop;
    protected float maxHeaderScroll;
    /**
     * True until the first onScroll that finds a laid-out row, so the header is placed once even
     * if the list does not start at position 0.
     */
    protected boolean needsHeaderScroll;
    /**
     * Paging state for appendTracks: trackOffset is the count of tracks loaded so far and is
     * passed to getTracksForAlbum, and hasMoreTracks stays true while the source's total differs
     * from that count.
     */
    protected int trackOffset;
    protected boolean hasMoreTracks;
    protected String albumId;
    protected MusicSource musicSource;
    /**
     * Built once in onCreate, registered with the source in onResume and unregistered in onPause,
     * so the same instance must reach both calls.
     */
    protected ResultListener libraryListener;
    /**
     * Full track list of the last accepted MediaStoreLibrary result, in source order; sortTracks
     * mode 2 restores the adapter from it.
     */
    protected List<Track> albumTracks;

    /**
     * Packs the album's id, type, names, a cover URL sized to cover_big on both sides and the
     * source id into the intent. From an Activity the screen is started for a result with
     * REQUEST_CODE; from any other Context it needs FLAG_ACTIVITY_NEW_TASK and no result comes
     * back.
     */
    public static void start(Context context, Album album, MusicSource musicSource) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra(EXTRA_ALBUM_ID, album.getDataId());
        intent.putExtra(EXTRA_ALBUM_TYPE, album.getDataType());
        intent.putExtra(EXTRA_ALBUM_NAME, album.getAlbumName());
        intent.putExtra(EXTRA_ARTIST_NAME, album.getAlbumArtist());

        CoverArtProvider provider = CoverArtProvider.getInstance(context);
        intent.putExtra(EXTRA_ALBUM_COVER, provider.getCoverUrl(album, context.getResources().getDimensionPixelSize(R.dimen.cover_big), context.getResources().getDimensionPixelSize(R.dimen.cover_big)));
        intent.putExtra(EXTRA_MUSIC_SOURCE_ID, musicSource.getId());

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        Intent intent = getIntent();
        // Checked before any extra is read, so a missing one fails here with
        // IllegalArgumentException rather than later as a null or the -1 default.
        validateExtras(intent);

        int musicSourceId = intent.getIntExtra(EXTRA_MUSIC_SOURCE_ID, -1);
        // The source must be resolved and albumId set before populate, because populate fetches
        // the first page and appendTracks compares each result's request id with albumId.
        musicSource = SourceManager.getInstance().getSource(musicSourceId);

        albumId = intent.getStringExtra(EXTRA_ALBUM_ID);
        setupToolbar();

        populate(intent);
        createLibraryListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_library_album, menu);
        // Items are only ever made visible here, so anything not switched on keeps the visibility
        // from the menu resource. MediaStoreLibrary sources get sorting and both playlist actions.
        if (musicSource instanceof MediaStoreLibrary) {
            MenuItem sortItem = menu.findItem(R.id.menu_sort_by);
            if (sortItem != null) {
                sortItem.setVisible(true);
            }

            MenuItem addMusicToPlaylistItem = menu.findItem(R.id.menu_action_add_to_playlist);
            if (addMusicToPlaylistItem != null) {
                addMusicToPlaylistItem.setVisible(true);
            }

            MenuItem addMusicToPlaylistMultiSourceItem = menu.findItem(R.id.menu_action_add_to_playlist_multisource);
            if (addMusicToPlaylistMultiSourceItem != null) {
                addMusicToPlaylistMultiSourceItem.setVisible(true);
            }

        }

        // Every source that is not a NetworkAudioSource also gets the multisource playlist action;
        // a MediaStoreLibrary source already has it from the block above.
        if (!(musicSource instanceof NetworkAudioSource)) {
            MenuItem addMusicToPlaylistMultiSourceItem = menu.findItem(R.id.menu_action_add_to_playlist_multisource);
            if (addMusicToPlaylistMultiSourceItem != null) {
                addMusicToPlaylistMultiSourceItem.setVisible(true);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        boolean res = true;
        if (id == R.id.menu_action_add_all) {
            new AddAllDialog(adapter.getTracks(), adapter)
                    .show(getFragmentManager(), null);
        } else if (id == R.id.menu_sort_by) {
            // The dialog's rows are BPM then reorder, so sortMode 0 preselects row 0 and any other
            // mode row 1; the chosen row comes back through onItemSelected.
            int position = 0;
            if (sortMode == 0) {
                position = 0;
            } else {
                position = 1;
            }

            String[] sortArray = new String[]{
                    getString(R.string.menu_sort_BPM),
                    getString(R.string.menu_sort_reorder)};

            SortSingleChoiceDialog.newSortInstance(0, sortArray, position).show(getFragmentManager(), null);
        } else if (id == R.id.menu_action_add_to_playlist) {
            // The second argument is the source the dialog lists and fills: 0 the MediaStore
            // playlists, 10 (below) the multisource playlists.
            PlaylistDialog.newInstance(adapter.getTracks(), 0, this).show(getSupportFragmentManager(), "");

        } else if (id == R.id.menu_action_add_to_playlist_multisource) {
            PlaylistDialog.newInstance(adapter.getTracks(), 10, this).show(getSupportFragmentManager(), "");
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so the listener is registered with the source only
        // between onResume and onPause.
        musicSource.register(libraryListener);
    }

    @Override
    protected void onPause() {
        dismissToast();
        musicSource.unregister(libraryListener);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                throw new IllegalArgumentException("View clicked not supported. Found : " + v);
        }
    }

    // region > Events OnScrollListener
    //======================================================================================================================

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // ignore
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Runs on the first callback and whenever the top of the list is showing; once row 0
        // scrolls out, child 0 is no longer the top row, so the header keeps its last position.
        if (needsHeaderScroll || listView.getFirstVisiblePosition() == 0) {

            if (listView.getChildAt(0) != null) {

                needsHeaderScroll = false;

                // Example: with listPaddingTop 300 and maxHeaderScroll 200, a top row at 200 gives
                // an offset of 100, a ratio of 0.5 and a translation of -100; at a top of 40 the
                // offset is 260, the ratio caps at 1 and the header stops at -200.
                float headerOriginY = listView.getChildAt(0).getTop();
                float listScrollOffset = listPaddingTop - headerOriginY;

                // The header follows the list until it has scrolled by maxHeaderScroll
                float translationRatio = Math.min(listScrollOffset / maxHeaderScroll, 1.0f);
                com.nineoldandroids.view.ViewHelper.setTranslationY(clippingHeader, translationRatio * -maxHeaderScroll);

                // Past maxHeaderScroll the header is pinned, so the bottom border shows and the
                // slight zoom is applied; below it both are reset.
                if (listScrollOffset > maxHeaderScroll) {
                    clippingHeaderBottomBorder.setVisibility(View.VISIBLE);
                    com.nineoldandroids.view.ViewHelper.setScaleX(clippingHeader, CLIPPING_HEADER_FOREGROUND_ZOOM);
                    com.nineoldandroids.view.ViewHelper.setScaleY(clippingHeader, CLIPPING_HEADER_FOREGROUND_ZOOM);
                } else {
                    clippingHeaderBottomBorder.setVisibility(View.INVISIBLE);
                    com.nineoldandroids.view.ViewHelper.setScaleX(clippingHeader, 1.0f);
                    com.nineoldandroids.view.ViewHelper.setScaleY(clippingHeader, 1.0f);
                }
            }
        }

        // Loads the next page once the last visible row reaches the last screenful, e.g. with 50
        // rows and 10 visible, as soon as row 40 is visible. populate registers this listener only
        // on phones.
        if ( hasMoreTracks && totalItemCount >= visibleItemCount && view.getLastVisiblePosition() >= totalItemCount - visibleItemCount) {
            appendTracks(musicSource.getTracksForAlbum(albumId, trackOffset));
        }

    }

    //======================================================================================================================
    // endregion

    protected void validateExtras(Intent intent) {
        // Only the presence of each key is checked, not its value.
        if (!intent.hasExtra(EXTRA_ALBUM_ID)
                || !intent.hasExtra(EXTRA_ALBUM_TYPE)
                || !intent.hasExtra(EXTRA_ARTIST_NAME)
                || !intent.hasExtra(EXTRA_ALBUM_NAME)
                || !intent.hasExtra(EXTRA_ALBUM_COVER)
                || !intent.hasExtra(EXTRA_MUSIC_SOURCE_ID)) {
            throw new IllegalArgumentException("Missing Extras. Please use AlbumActivity#startForAlbum(Album)");
        }
    }


    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.activity_album_tool_bar);
        setSupportActionBar(toolbar);
        // The toolbar shows no title; the names are set on the header views in populate instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

    }

    protected void populate(Intent intent) {

        // Views must be bound before the adapter is set, and on tablets bindViews adds the header
        // row before setAdapter, which older Android ListView releases require.
        bindViews();

        String albumName = intent.getStringExtra(EXTRA_ALBUM_NAME);
        String artistName = intent.getStringExtra(EXTRA_ARTIST_NAME);
        String cover = intent.getStringExtra(EXTRA_ALBUM_COVER);

        adapter = new AlbumTrackAdapter(this);
        listView.setAdapter(adapter);

        albumNameView.setText(albumName);
        artistNameView.setText(artistName);

        boolean tablet = getResources().getBoolean(R.bool.isTablet);

        // Phones use the floating header driven by onScroll; tablets get a blurred cover behind
        // the list and no scroll listener, so scrolling requests no further pages there.
        if (!tablet) {
            listView.setOnScrollListener(this);
            maxHeaderScroll = getResources().getDimensionPixelSize(R.dimen.activity_album_clipping_header_max_scroll);
            listPaddingTop = getResources().getDimensionPixelSize(R.dimen.activity_album_list_view_padding_top);
            needsHeaderScroll = true;
        } else {
            Glide.with(getApplicationContext())
                    .load(cover)
                    .placeholder(R.drawable.ic_cover_bg)
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new BlurBitmapTransformation(this, albumName, 3, 5)})
                    .into(tabletBackgroundCover);
        }

        com.bumptech.glide.load.resource.bitmap.BitmapTransformation roundedTransform = new RoundedTransformBuilder()
                .withContext(this)
                .withCornerRadius(0, getResources().getDimensionPixelSize(R.dimen.row_track_library_cover_radius))
                .withScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();

        // The same cover URL is drawn with rounded corners into whichever cover view bindViews
        // picked for the device.
        Glide.with(getApplicationContext())
                .load(cover)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{roundedTransform})
                .placeholder(R.drawable.ic_cover_bg)
                .into(coverImage);

        // Paging restarts from offset 0; appendTracks then sets trackOffset and hasMoreTracks from
        // the result, and sortTracks reapplies the stored sortMode to the loaded tracks.
        hasMoreTracks = false;
        trackOffset = 0;
        appendTracks(musicSource.getTracksForAlbum(albumId, trackOffset));
        sortTracks(sortMode);
    }

    protected void bindViews() {

        listView = (ListView) findViewById(R.id.activity_album_list_view);
        boolean tablet = getResources().getBoolean(R.bool.isTablet);

        if (!tablet) {
            albumNameView = (TextView) findViewById(R.id.activity_album_clipping_header_album_name);
            artistNameView = (TextView) findViewById(R.id.activity_album_clipping_header_artist_name);
            coverImage = (ImageView) findViewById(R.id.activity_album_clipping_header_cover);
            clippingHeader = findViewById(R.id.activity_album_clipping_header);
            clippingHeaderBottomBorder = findViewById(R.id.activity_album_clipping_header_bottom_border);
        } else {
            // On tablets the header is a list row, so it scrolls with the tracks and needs no
            // onScroll handling.
            View header = LayoutInflater.from(this).inflate(R.layout.activity_album_header, listView, false);
            listView.addHeaderView(header);

            albumNameView = (TextView) header.findViewById(R.id.activity_album_header_album_name);
            artistNameView = (TextView) header.findViewById(R.id.activity_album_header_artist_name);
            coverImage = (ImageView) header.findViewById(R.id.activity_album_header_cover);

            tabletBackgroundCover = (ImageView) findViewById(R.id.activity_album_content_background_cover);
            tabletBackgroundCover.setColorFilter(Color.parseColor("#CC000000"), PorterDuff.Mode.DARKEN);
        }
    }

    protected void createLibraryListener() {
        libraryListener = new AlbumSourceCallback(this);
    }

    @SuppressLint("NewApi")
    protected void appendTracks(PagedResult<Track> result) {
        // A result is taken only if its code is not 42, it answers this album's request id and it
        // holds more tracks than the adapter. The list is treated as every track so far, so only
        // the tail past the adapter's count is added: with 20 shown, 35 returned and a total of
        // 60, 15 tracks are added, trackOffset becomes 35 and hasMoreTracks stays true.
        if (result.getResultCode() != 42 && result.getRequestId().equals(albumId) && result.getResultList().size() > adapter.getCount()) {
            if (musicSource instanceof MediaStoreLibrary){
                // A new list is built for each accepted result, so albumTracks matches the newest
                // full list from a MediaStoreLibrary source.
                albumTracks = new ArrayList<>();
                albumTracks.addAll(result.getResultList());
            }
            adapter.addTracks(result.getResultList().subList(adapter.getCount(), result.getResultList().size()));
            adapter.notifyDataSetChanged();

                trackOffset = result.getResultList().size();
                // Paging ends when the returned count equals the source's total.
                hasMoreTracks = result.getTotal() != result.getResultList().size();

        }
    }

    /**
     * Nulling the field after cancel means a later call does nothing beyond the null check.
     */
    protected void dismissToast() {
        if (toast != null) {
            toast.cancel();
        }
        toast = null;
    }

    @Override
    public void onResult(int requestCode, String id, Bundle data) {
        // Request code 10 is the name typed in the playlist dialog's create-playlist input; the
        // playlist is created in the source the dialog was opened for.
        if (requestCode == 10) {
            // The name is put in the shared SourceManager state before createPlaylist, which is
            // passed only this activity.
            SourceManager.getInstance().getState().setPlaylistName(id);
            PlaylistCreator.createPlaylist(this);
        }

    }

    @Override
    public void onProgress(int requestCode, Bundle data) {

    }

    @Override
    public void sortTracks(int sortmode) {
        if (sortmode == 0){
            List<Track> tracks = adapter.getTracks();
            TrackUtils.sortByBpm(tracks);
            adapter.clear();
            adapter.addTracks(tracks);
            sortMode = 0;
            adapter.notifyDataSetChanged();

        }

        if (sortmode == 2){
            adapter.clear();
            adapter.addTracks(albumTracks);
            sortMode = 2;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(int requestCode, int position) {
        // Dialog row 0 maps to mode 0 and every other row to mode 2; requestCode is not checked.
        if (position == 0){
            sortTracks(0);
        } else {
            sortTracks(2);
        }
    }
}

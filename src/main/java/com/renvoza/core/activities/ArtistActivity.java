/*
 * Shows an artist's albums, each with its tracks, from a MusicSource under a header with the
 * artist's name and cover. A caller launches it with start; onCreate checks the extras, resolves
 * the source, binds views, then fetches the artist's albums and each album's tracks and hands them
 * to the adapter in one pass. On phones onScroll moves a separate header as the list scrolls; on
 * tablets the header is a list row over a blurred, darkened cover. Adding the shown tracks to a
 * playlist goes through dialogs that report back through onResult.
 */
package com.renvoza.core.activities;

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
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.renvoza.core.R;
import com.renvoza.core.activities.state.StateRestoringActivity;
import com.renvoza.core.adapters.collections.AlbumWithTracks;
import com.renvoza.core.adapters.collections.ArtistAlbumsAdapter;
import com.renvoza.core.ui.dialogs.AddAllDialog;
import com.renvoza.core.ui.dialogs.PlaylistCreator;
import com.renvoza.core.ui.dialogs.PlaylistDialog;
import com.renvoza.core.ui.dialogs.ResultCallback;
import com.renvoza.core.util.BlurBitmapTransformation;
import com.renvoza.core.util.image.RoundedTransformBuilder;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

public class ArtistActivity extends StateRestoringActivity
        implements View.OnClickListener, AbsListView.OnScrollListener, ResultCallback {

    /**
     * Intent keys written by start and required by validateExtras; onCreate and populate read the
     * id, name, cover and source id.
     */
    private static final String EXTRA_ARTIST_ID = "ArtistActivity.Extra.EXTRA_ARTIST_ID";
    private static final String EXTRA_ARTIST_TYPE = "ArtistActivity.Extra.EXTRA_ARTIST_TYPE";
    private static final String EXTRA_ARTIST_NAME = "ArtistActivity.Extra.EXTRA_ARTIST_NAME";
    private static final String EXTRA_ARTIST_COVER = "ArtistActivity.Extra.EXTRA_ARTIST_COVER";
    private static final String EXTRA_MUSIC_SOURCE_ID = "ArtistActivity.Extra.EXTRA_MUSIC_SOURCE_ID";
    private static final float CLIPPING_HEADER_FOREGROUND_ZOOM = 1.01f;
    /**
     * Request code for start from an Activity; public so callers can match it in onActivityResult.
     */
    public static final int REQUEST_CODE = 200;
    protected Toolbar toolbar;
    protected ImageView coverImage;
    protected ImageView tabletBackgroundCover;
    protected View clippingHeader;
    protected View clippingHeaderBottomBorder;
    protected TextView artistNameView;
    protected ArtistAlbumsAdapter adapter;
    protected Toast toast;
    /**
     * Phone-only header geometry in pixels, set from dimension resources in populate and used by
     * onScroll.
     */
    protected float listPaddingTop;
    protected float maxHeaderScroll;
    /**
     * True until the first onScroll that finds a laid-out row, so the header is placed at least
     * once.
     */
    protected boolean needsHeaderScroll;
    protected MusicSource musicSource;
    /**
     * Created in onCreate and registered only between onResume and onPause; the same instance must
     * reach unregister.
     */
    protected ResultListener libraryListener;

    /**
     * Stores the artist id, type, name, a cover URL sized to cover_big on both sides and the
     * source id. From an Activity the screen starts for a result with REQUEST_CODE; from any other
     * Context it needs FLAG_ACTIVITY_NEW_TASK and returns no result.
     */
    public static void start(Context context, Artist artist, MusicSource musicSource) {
        Intent intent = new Intent(context, ArtistActivity.class);
        intent.putExtra(EXTRA_ARTIST_ID, artist.getDataId());
        intent.putExtra(EXTRA_ARTIST_TYPE, artist.getDataType());
        intent.putExtra(EXTRA_ARTIST_NAME, artist.getArtistName());

        CoverArtProvider provider = CoverArtProvider.getInstance(context);
        intent.putExtra(EXTRA_ARTIST_COVER, provider.getCoverUrl(artist, context.getResources().getDimensionPixelSize(R.dimen.cover_big), context.getResources().getDimensionPixelSize(R.dimen.cover_big)));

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
        setContentView(R.layout.activity_artist);

        Intent intent = getIntent();
        // Runs before any extra is read, so a missing one fails at once with
        // IllegalArgumentException.
        validateExtras(intent);

        int musicSourceId = intent.getIntExtra(EXTRA_MUSIC_SOURCE_ID, -1);
        // The source must exist before populate, which hands it to the adapter, and before the
        // album fetch below.
        musicSource = SourceManager.getInstance().getSource(musicSourceId);

        setupToolbar();
        populate(intent);
        createLibraryListener();

        String artistId = intent.getStringExtra(EXTRA_ARTIST_ID);
        // Albums are fetched once, from offset 0, after populate has created the adapter that
        // appendAlbums fills.
        PagedResult<Album> result = musicSource.getAlbumForArtist(artistId, 0);
        appendAlbums(result);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_library_artist, menu);
        // Items are only ever made visible here; MediaStoreLibrary sources get both playlist
        // actions.
        if (musicSource instanceof MediaStoreLibrary) {
            MenuItem addMusicToPlaylistItem = menu.findItem(R.id.menu_action_add_to_playlist);
            if (addMusicToPlaylistItem != null) {
                addMusicToPlaylistItem.setVisible(true);
            }

            MenuItem addMusicToPlaylistMultiSourceItem = menu.findItem(R.id.menu_action_add_to_playlist_multisource);
            if (addMusicToPlaylistMultiSourceItem != null) {
                addMusicToPlaylistMultiSourceItem.setVisible(true);
            }
        }
        // DeezerSource and SoundcloudLibrary sources get only the multisource playlist action; any
        // other source keeps the menu resource's visibility for both.
        if (musicSource instanceof DeezerSource || musicSource instanceof SoundcloudLibrary) {
            MenuItem addMusicToPlaylistMultiSourceItem = menu.findItem(R.id.menu_action_add_to_playlist_multisource);
            if (addMusicToPlaylistMultiSourceItem != null) {
                addMusicToPlaylistMultiSourceItem.setVisible(true);
            }
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so the source calls this listener only while it is
        // registered between onResume and onPause.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        boolean res = true;
        if (id == R.id.menu_action_add_all) {
            new AddAllDialog(adapter.getTracks(), adapter)
                    .show(getFragmentManager(), null);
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

    // region > Events OnScrollListener
    //======================================================================================================================

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // ignore
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Runs on the first callback and whenever the top of the list is showing; after row 0
        // scrolls out the header keeps its last position. This listener only moves the header;
        // albums are not paged.
        if (needsHeaderScroll || listView.getFirstVisiblePosition() == 0) {

            if (listView.getChildAt(0) != null) {

                needsHeaderScroll = false;

                // Example: with listPaddingTop 280 and maxHeaderScroll 180, a top row at 130 gives
                // an offset of 150, a ratio of about 0.83 and a translation of -150; at an offset
                // of 200 the ratio caps at 1 and the header rests at -180.
                float headerOriginY = listView.getChildAt(0).getTop();
                float listScrollOffset = listPaddingTop - headerOriginY;

                // The header follows the list until it has scrolled by maxHeaderScroll
                float translationRatio = Math.min(listScrollOffset / maxHeaderScroll, 1.0f);
                com.nineoldandroids.view.ViewHelper.setTranslationY(clippingHeader, translationRatio * -maxHeaderScroll);

                // Past the cap the header is pinned, so its bottom border and slight zoom show;
                // otherwise both are reset.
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
    }

    //======================================================================================================================
    // endregion

    protected void validateExtras(Intent intent) {
        // Only the presence of the five keys is checked, not their values.
        if (!intent.hasExtra(EXTRA_ARTIST_TYPE)
                || !intent.hasExtra(EXTRA_ARTIST_ID)
                || !intent.hasExtra(EXTRA_ARTIST_NAME)
                || !intent.hasExtra(EXTRA_ARTIST_COVER)
                || !intent.hasExtra(EXTRA_MUSIC_SOURCE_ID)) {
            throw new IllegalArgumentException("Missing extras. Please use ArtistActivity#startForArtist().");
        }
    }

    protected void createLibraryListener() {
        libraryListener = new ArtistSourceCallback(this);
    }

    protected void appendAlbums(PagedResult<Album> result) {
        // A result with code 42 leaves the adapter untouched; otherwise the adapter is cleared
        // first, so each call replaces the whole list rather than appending to it.
        if (result.getResultCode() != 42) {
            adapter.clear();
            for (Album album : result.getResultList()) {
                // Each album's tracks are requested from offset 0 inside this loop, one call per
                // album, before the list is redrawn; an album whose track result has code 42 is
                // left out.
                PagedResult<Track> tracks = musicSource.getTracksForAlbum(album.getDataId(), 0);

                if (tracks.getResultCode() != 42) {
                    AlbumWithTracks albumWithTracks = new AlbumWithTracks(album, tracks.getResultList());
                    adapter.addAlbumWithTracks(albumWithTracks);
                }
            }
            // A single notify after the loop redraws the list once for all albums.
            adapter.notifyDataSetChanged();
        }
    }

    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.activity_artist_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar shows no title; the artist name is set on the header views in populate.
        getSupportActionBar().setTitle("");
    }

    protected void populate(Intent intent) {

        // Views are bound before setAdapter, so on tablets the header row is added first, as older
        // Android ListView releases require.
        bindViews();

        String artistName = intent.getStringExtra(EXTRA_ARTIST_NAME);
        String cover = intent.getStringExtra(EXTRA_ARTIST_COVER);

        adapter = new ArtistAlbumsAdapter(this, musicSource);
        listView.setAdapter(adapter);

        artistNameView.setText(artistName);

        boolean tablet = getResources().getBoolean(R.bool.isTablet);

        // Phones use the floating header and register onScroll; tablets instead load a blurred
        // cover behind the list.
        if (!tablet) {
            maxHeaderScroll = getResources().getDimensionPixelSize(R.dimen.activity_artist_clipping_header_max_scroll);
            listPaddingTop = getResources().getDimensionPixelSize(R.dimen.activity_artist_list_view_padding_top);
            listView.setOnScrollListener(this);
            needsHeaderScroll = true;
        } else {
            Glide.with(getApplicationContext())
                    .load(cover)
                    .placeholder(R.drawable.ic_cover_bg)
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new BlurBitmapTransformation(this, artistName, 3, 5)})
                    .into(tabletBackgroundCover);
        }

        com.bumptech.glide.load.resource.bitmap.BitmapTransformation roundedTransform = new RoundedTransformBuilder()
                .withContext(this)
                .withCornerRadius(0, getResources().getDimensionPixelSize(R.dimen.row_track_library_cover_radius))
                .withScaleType(ImageView.ScaleType.FIT_CENTER)
                .build();

        // The cover is also drawn with rounded corners into whichever cover view bindViews picked
        // for the device.
        Glide.with(getApplicationContext())
                .load(cover)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{roundedTransform})
                .placeholder(R.drawable.ic_cover_bg)
                .into(coverImage);

    }

    protected void bindViews() {

        listView = (ListView) findViewById(R.id.activity_artist_list_view);
        boolean tablet = getResources().getBoolean(R.bool.isTablet);

        if (!tablet) {
            coverImage = (ImageView) findViewById(R.id.activity_artist_clipping_header_cover);
            clippingHeader = findViewById(R.id.activity_artist_clipping_header);
            clippingHeaderBottomBorder = findViewById(R.id.activity_artist_clipping_header_bottom_border);
            artistNameView = (TextView) findViewById(R.id.activity_artist_clipping_header_artist_name);
        } else {
            tabletBackgroundCover = (ImageView) findViewById(R.id.activity_artist_content_background_cover);
            tabletBackgroundCover.setColorFilter(Color.parseColor("#CC000000"), PorterDuff.Mode.DARKEN);

            // On tablets the header is a list row and scrolls with the albums, so onScroll is not
            // registered for it.
            View header = LayoutInflater.from(this).inflate(R.layout.activity_artist_header, listView, false);
            listView.addHeaderView(header);

            coverImage = (ImageView) header.findViewById(R.id.activity_artist_header_cover);
            artistNameView = (TextView) header.findViewById(R.id.activity_artist_header_artist_name);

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
            // The name goes into the shared SourceManager state before createPlaylist, which
            // receives only this activity.
            SourceManager.getInstance().getState().setPlaylistName(id);
            PlaylistCreator.createPlaylist(this);
        }

    }

    @Override
    public void onProgress(int requestCode, Bundle data) {

    }
}

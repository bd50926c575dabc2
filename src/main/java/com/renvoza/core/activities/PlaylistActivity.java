/*
 * Shows one playlist's tracks from a music source, with a cover header and paged loading.
 * startForPlaylist packs the playlist id, name, cover URL and source id into the intent, and
 * onCreate checks them and looks up the source. It then builds an editable, drag-sortable adapter
 * for a PlaylistSource, or a read-only adapter for any other source. Tracks reach the list through
 * onTracksLoaded, first during setup and again from onScroll when the list nears its end. Menu
 * actions open dialogs whose request codes come back through the dialog callbacks to delete,
 * rename or create playlists via the shared SourceManager state. Sorting switches between a BPM
 * order and the saved order.
 */
package com.renvoza.core.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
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
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.nineoldandroids.view.ViewHelper;
import com.renvoza.core.activities.state.StateRestoringActivity;
import com.renvoza.core.adapters.collections.AlbumTrackAdapter;
import com.renvoza.core.adapters.collections.EditablePlaylistAdapter;
import com.renvoza.core.trackutil.TrackUtils;
import com.renvoza.core.ui.dialogs.AddAllDialog;
import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;
import com.renvoza.core.ui.dialogs.InputDialog;
import com.renvoza.core.ui.dialogs.PlaylistCreator;
import com.renvoza.core.ui.dialogs.PlaylistDeleter;
import com.renvoza.core.ui.dialogs.PlaylistDialog;
import com.renvoza.core.ui.dialogs.PlaylistRenamer;
import com.renvoza.core.ui.dialogs.ResultCallback;
import com.renvoza.core.ui.dialogs.SingleChoiceCallback;
import com.renvoza.core.ui.dialogs.SortSingleChoiceDialog;
import com.renvoza.core.util.image.RoundedTransformBuilder;
import com.renvoza.core.util.BlurBitmapTransformation;
import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.playlist.PlaylistSource;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;

import java.util.List;

/**
 * Activity representing the content of a playlist.
 */
public class PlaylistActivity extends StateRestoringActivity implements View.OnClickListener, AbsListView.OnScrollListener, ResultCallback, SingleChoiceCallback, ConfirmationDialogCallback {

    /**
     * Keys of the four extras that checkExtras requires; a launch missing any one of them fails in
     * onCreate, so startForPlaylist is the way in.
     */
    protected static final String EXTRA_PLAYLIST_ID = "PlaylistActivity.Extra.EXTRA_PLAYLIST_ID";
    protected static final String EXTRA_PLAYLIST_NAME = "PlaylistActivity.Extra.EXTRA_PLAYLIST_NAME";
    protected static final String EXTRA_PLAYLIST_COVER = "PlaylistActivity.Extra.EXTRA_PLAYLIST_COVER";
    protected static final String EXTRA_MUSIC_SOURCE_ID = "PlaylistActivity.Extra.EXTRA_MUSIC_SOURCE_ID";

    /**
     * Builds the launch intent with all four extras. The cover URL is requested at the cover_big
     * size for both width and height.
     */
    public static void startForPlaylist(Context context, Playlist playlist, MusicSource source) {
        Intent intent = new Intent(context, PlaylistActivity.class);
        intent.putExtra(EXTRA_PLAYLIST_ID, playlist.getDataId());
        intent.putExtra(EXTRA_PLAYLIST_NAME, playlist.getPlaylistName());
        intent.putExtra(
                EXTRA_PLAYLIST_COVER,
                CoverArtProvider.getInstance(context).getCoverUrl(
                        playlist,
                        context.getResources().getDimensionPixelSize(DimenIds.cover_big),
                        context.getResources().getDimensionPixelSize(DimenIds.cover_big)
                )
        );
        intent.putExtra(EXTRA_MUSIC_SOURCE_ID, source.getId());
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and no
        // result can come back on that path. From an Activity the screen is started for result
        // with request code 400.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        ((Activity) context).startActivityForResult(intent, 400);
    }

    /**
     * The music source to use.
     */
    protected MusicSource musicSource;

    /**
     * The source listener to use.
     */
    protected ResultListener musicSourceListener;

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
     * The {@link android.widget.TextView} to put playlist name into.
     */
    protected TextView playlistNameView;

    /**
     * The adapter used to show stuffs in {@link #listView}.
     */
    protected AlbumTrackAdapter readOnlyAdapter;

    /**
     * The editable adapter for the list view. (for offline local
     * playlists).
     */
    private EditablePlaylistAdapter editableAdapter;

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
     * Tracks in their original order, saved before sorting by BPM.
     */
    protected List<Track> savedTracks;

    /**
     * The offset to retrieve the tracks.
     */
    protected int trackOffset;

    /**
     * The current playlistId.
     */
    protected String playlistId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_playlist);

        Intent intent = getIntent();
        // Runs before any extra is read, so the -1 default below is only reached if the key holds
        // a non-int value.
        checkExtras(intent);

        // find and set up music source
        int musicSourceId = intent.getIntExtra(EXTRA_MUSIC_SOURCE_ID, -1);
        musicSource = SourceManager.getInstance().getSource(musicSourceId);

        // playlistId and musicSource must both be set before setupContent, which fetches the first
        // page with them.
        playlistId = intent.getStringExtra(EXTRA_PLAYLIST_ID);

        setupToolbar();
        setupContent(intent);
        // Only builds the listener; it is registered in onResume, which runs after onCreate.
        initMusicSourceListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with unregistration in onPause, so the listener is attached
        // only while the screen is in the foreground.
        musicSource.register(musicSourceListener);
    }

    @Override
    protected void onPause() {
        musicSource.unregister(musicSourceListener);
        super.onPause();
    }

    /**
     * Sorting, editing, deleting and adding to playlists are only made visible for a
     * PlaylistSource. Their handlers in onOptionsItemSelected throw for any other source, so
     * this visibility is what keeps those items unreachable. Orders 400 and 500 keep edit before
     * delete.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menu_library_playlist, menu);

        if (musicSource instanceof PlaylistSource) {
            MenuItem sortBy = menu.findItem(ViewIds.menu_sort_by);
            if (sortBy != null) {
                sortBy.setVisible(true);
            }
            menu.add(0, ViewIds.menu_playlist_edit, 400, StringRes.menu_playlist_edit);
            menu.add(0, ViewIds.menu_playlist_delete, 500, StringRes.menu_playlist_delete);
            MenuItem addIntoPlaylist = menu.findItem(ViewIds.menu_action_add_to_playlist);
            if (addIntoPlaylist != null) addIntoPlaylist.setVisible(true);
            MenuItem addInMultipleSourcePlaylist = menu.findItem(ViewIds.menu_action_add_to_playlist_multisource);
            if (addInMultipleSourcePlaylist != null) addInMultipleSourcePlaylist.setVisible(true);
        }
        return true;
    }

    @Override
    public void onClick(View clickedView) {
        clickedView.getId();
        throw new IllegalArgumentException("View clicked not supported. Found : " + clickedView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();

        if (itemId == ViewIds.menu_action_add_all) {
            // Local playlists only have the editable adapter, so it stands in when readOnlyAdapter is
            // null.
            new AddAllDialog(getCurrentTracks(), readOnlyAdapter == null ? editableAdapter : readOnlyAdapter).show(getFragmentManager(), null);
        } else if (itemId == ViewIds.menu_sort_by) {
            // Maps the stored sort order to a dialog row: 0 (BPM) selects row 0, and any other
            // value, such as 2, selects row 1 ("reorder").
            int currentIndex = sortOrderIndex == 0 ? 0 : 1;

            SortSingleChoiceDialog.newSortInstance(0,
                    new String[]{getString(StringRes.menu_sort_BPM), getString(StringRes.menu_sort_reorder)},
                    currentIndex)
                    .show(getFragmentManager(), null);

        } else if (itemId == ViewIds.menu_playlist_delete) {
            if (!(musicSource instanceof PlaylistSource))
                throw new IllegalArgumentException("Only local play list can be deleted.");

            // The playlist and source ids go into the shared SourceManager state before the dialog
            // opens. Confirming comes back to onPositiveClick with code 20, which calls
            // PlaylistDeleter with only this activity.
            String message = getString(StringRes.dialog_delete_playlist_message, playlistNameView.getText());
            SourceManager.getInstance().getState().setPlaylistId(playlistId);
            SourceManager.getInstance().getState().setSourceId(musicSource.getId());
            CallbackConfirmationDialogFragment.newInstance(20,
                    StringRes.dialog_delete_playlist_title,
                    StringRes.dialog_delete_playlist_positive_button,
                    android.R.string.cancel,
                    message,
                    null)
                    .show(getSupportFragmentManager(), null);
        } else if (itemId == ViewIds.menu_playlist_edit) {
            if (!(musicSource instanceof PlaylistSource))
                throw new IllegalArgumentException("only local play list can be edited.");

            SourceManager.getInstance().getState().setPlaylistId(playlistId);
            SourceManager.getInstance().getState().setSourceId(musicSource.getId());
            // Request code 50 routes the entered text to the rename branch of onResult. The field
            // is pre-filled with the name currently shown in the header.
            InputDialog.newInstance(50,
                    StringRes.dialog_edit_playlist_title,
                    StringRes.dialog_edit_playlist_positive_button,
                    android.R.string.cancel,
                    StringRes.dialog_edit_playlist_hint,
                    playlistNameView.getText().toString(),
                    null)
                    .show(getSupportFragmentManager(), null);
        } else if (itemId == ViewIds.menu_action_add_to_playlist) {
            if (!(musicSource instanceof PlaylistSource))
                throw new IllegalArgumentException("only local play list can be edited.");
            // This activity is passed as the callback, so the dialog's replies arrive in onResult.
            PlaylistDialog.newInstance(getCurrentTracks(), 0, this).show(getSupportFragmentManager(), "");
        } else if (itemId == ViewIds.menu_action_add_to_playlist_multisource) {
            if (!(musicSource instanceof PlaylistSource))
                throw new IllegalArgumentException("only local play list can be edited.");
            // 10: the dialog lists and fills the multisource playlists.
            PlaylistDialog.newInstance(getCurrentTracks(), 10, this).show(getSupportFragmentManager(), "");
        } else {
            // Items not matched above, such as the up arrow enabled in setupToolbar, are left to
            // the superclass.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    /**
     * Runs only on phones, since the listener is set only there. The header is repositioned on the
     * first callback or while the first row is showing. For example, with a top padding of 200, a
     * first child top of 160 and a max scroll of 100, the offset is 40 and the ratio 0.4. That
     * passes -40 to ViewHelper.setTranslationY.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if ((needsScrollUpdate || listView.getFirstVisiblePosition() == 0) && listView.getChildAt(0) != null) {
            // Cleared after the first run, so later updates happen only while the first row is
            // visible.
            needsScrollUpdate = false;
            // distance the first row has moved up from its initial position
            float scrollOffset = listViewPaddingTop - listView.getChildAt(0).getTop();

            float ratio = Math.min(scrollOffset / headerMaxScroll, 1);

            ViewHelper.setTranslationY(clippingHeader, -headerMaxScroll * ratio);

            // Past the max scroll the ratio stays at 1 and the header stops at -headerMaxScroll.
            // For example, an offset of 130 with a max of 100 still translates by -100, shows the
            // border and scales the header to 1.01.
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
        // Fetches the next page once the last visible row reaches the final screenful. For
        // example, with 50 rows and 10 visible, a fetch starts when the last visible position is
        // 40 or more.
        if (canLoadMoreTracks && (totalItemCount >= visibleItemCount) && (absListView.getLastVisiblePosition() >= totalItemCount - visibleItemCount)) {
            onTracksLoaded(musicSource.getTracksForPlaylist(playlistId, trackOffset));
        }
    }

    //region Setup
    protected void checkExtras(Intent intent) {
        // All four keys must be present, since onCreate and setupContent read each of them without
        // further checks.
        if (!intent.hasExtra(EXTRA_PLAYLIST_ID) || !intent.hasExtra(EXTRA_PLAYLIST_NAME) ||
                !intent.hasExtra(EXTRA_PLAYLIST_COVER) || !intent.hasExtra(EXTRA_MUSIC_SOURCE_ID))
            throw new IllegalArgumentException("Missing Extras. Please use PlaylistActivity#startForPlaylist()");
    }

    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(ViewIds.activity_playlist_tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is left blank because the playlist name is shown in playlistNameView instead.
        getSupportActionBar().setTitle("");
    }

    protected void setupContent(Intent intent) {
        // Must run first: it assigns listView and playlistNameView, which the rest of this method
        // uses.
        findViews();
        String playlistName = intent.getStringExtra(PlaylistActivity.EXTRA_PLAYLIST_NAME);
        String coverUrl = intent.getStringExtra(PlaylistActivity.EXTRA_PLAYLIST_COVER);

        if (musicSource instanceof PlaylistSource) {
            // A PlaylistSource needs a numeric playlist id; a non-numeric id throws
            // NumberFormatException here.
            editableAdapter = new EditablePlaylistAdapter(Long.parseLong(playlistId), musicSource.getId());
            listView.setAdapter(editableAdapter);
            // Drag reordering is wired only on API 14 and above and only when the layout's list is
            // a DynamicListView. Moves are reported to PlaylistMoveListener.
            if (Build.VERSION.SDK_INT >= 14 && listView instanceof DynamicListView) {
                ((DynamicListView) listView).enableDragAndDrop();
                ((DynamicListView) listView).setDraggableManager(new com.nhaarman.listviewanimations.itemmanipulation.dragdrop.TouchViewDraggableManager(ViewIds.row_editable_playlist_track_drag_button));
                ((DynamicListView) listView).setOnItemMovedListener(new PlaylistMoveListener(this));
            }
        } else {
            // Exactly one of the two adapters is created, and the other stays null;
            // getCurrentTracks, sortTracks and the add-all action branch on which one is non-null.
            readOnlyAdapter = new AlbumTrackAdapter(PlaylistActivity.this);
            listView.setAdapter(readOnlyAdapter);
        }

        playlistNameView.setText(playlistName);

        // Phones get the clipping header driven by onScroll. Tablets get a blurred cover behind
        // the list and no scroll listener, so the phone-only header views are never touched there.
        if (!getResources().getBoolean(ActionBarResources.isTablet)) {
            headerMaxScroll = getResources().
                    getDimensionPixelSize(DimenIds.activity_playlist_clipping_header_max_scroll);
            listViewPaddingTop = getResources().
                    getDimensionPixelSize(DimenIds.activity_playlist_list_view_padding_top);

            listView.setOnScrollListener(this);
            // forces the header position to be computed on the first scroll callback
            needsScrollUpdate = true;
        } else {
            Glide.with(getApplicationContext())
                    .load(coverUrl)
                    .placeholder(DrawableIds.ic_cover_bg)
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] {new BlurBitmapTransformation(this, playlistName, 3, 5)})
                    .into(contentBackgroundCover);
        }

        // The same rounded, fit-centred cover is loaded into headerCover on both layouts; on
        // tablets that view sits inside the list header.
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

        // Paging starts from zero with loading disabled; onTracksLoaded turns loading back on only
        // if the source reports more tracks than it returned.
        canLoadMoreTracks = false;
        trackOffset = 0;

        // populates data in lists
        onTracksLoaded(musicSource.getTracksForPlaylist(playlistId, trackOffset));


        // Reapplies the stored sort order to the first page: 0 sorts by BPM, 2 restores
        // savedTracks, and any other value leaves the list as loaded.
        sortTracks(sortOrderIndex);


    }

    protected void findViews() {
        listView = (ListView) findViewById(ViewIds.activity_playlist_list_view);

        // Only the phone branch assigns clippingHeader and clippingHeaderBottomBorder; on tablets
        // they stay null.
        if (!getResources().getBoolean(ActionBarResources.isTablet)) {
            headerCover = (ImageView) findViewById(ViewIds.activity_playlist_clipping_header_cover);
            clippingHeader = findViewById(ViewIds.activity_playlist_clipping_header);
            clippingHeaderBottomBorder = findViewById(ViewIds.activity_playlist_clipping_header_bottom_border);
            playlistNameView = (TextView) findViewById(ViewIds.activity_playlist_clipping_header_playlist_name);
        } else {
            contentBackgroundCover = (ImageView) findViewById(ViewIds.activity_playlist_content_background_cover);
            // Darkens the background cover with a colour filter so the list content stays readable
            // over it.
            contentBackgroundCover.setColorFilter(Color.parseColor("#CC000000"), PorterDuff.Mode.DARKEN);
            // Inflated against the list for its layout params but not attached; addHeaderView then
            // makes it the list's first row.
            View header = LayoutInflater.from(this).inflate(LayoutIds.activity_playlist_header, listView, false);
            listView.addHeaderView(header);
            headerCover = (ImageView) header.findViewById(ViewIds.activity_playlist_header_cover);
            playlistNameView = (TextView) header.findViewById(ViewIds.activity_playlist_header_playlist_name);
        }
    }
    //endregion Setup

    //region Tracks
    /**
     * Initialize the source listener for playlists.
     */
    protected void initMusicSourceListener() {
        musicSourceListener = new PlaylistSourceCallback(this);
    }

    @SuppressLint("NewApi")
    protected void onTracksLoaded(PagedResult<Track> result) {
        // A result with code 42 is ignored entirely, leaving the adapter, offset and loading flag
        // unchanged.
        if (result.getResultCode() == 42)
            return;

        // Accepts only results for this playlist that hold more tracks than the active adapter
        // already shows. The adapter that is null fails its own check, so only the existing one
        // decides.
        if (result.getRequestId().equals(playlistId)
                && ((readOnlyAdapter != null && result.getResultList().size() > readOnlyAdapter.getCount()) ||
                (editableAdapter != null && result.getResultList().size() > editableAdapter.getCount()))) {

            // The result list is treated as holding every track from the start. For example, with
            // 20 rows shown and a 50-track result, items 20 to 49 are appended and the offset
            // becomes 50.
            if (musicSource instanceof PlaylistSource) {
                editableAdapter.addTracks(result.getResultList().subList(editableAdapter.getCount(), result.getResultList().size()));
                editableAdapter.notifyDataSetChanged();
            } else {
                readOnlyAdapter.addTracks(result.getResultList().subList(readOnlyAdapter.getCount(), result.getResultList().size()));
                readOnlyAdapter.notifyDataSetChanged();
            }

            trackOffset = result.getResultList().size();
            // More pages are expected while the reported total differs from the count received; a
            // total of 50 after receiving 50 stops further fetches from onScroll.
            canLoadMoreTracks = result.getTotal() != result.getResultList().size();
        }
    }
    //endregion Tracks

    @Override
    public void onResult(int requestCode, String response, Bundle args) {
        // Code 50 comes from the edit dialog: the new name is stored in the shared state before
        // PlaylistRenamer runs, and then the header shows it. Code 10 stores the reply as the name
        // for PlaylistCreator.
        if (requestCode == 50) {
            SourceManager.getInstance().getState().setPlaylistName(response);
            PlaylistRenamer.renamePlaylist(this);
            playlistNameView.setText(response);
        } else if (requestCode == 10) {
            SourceManager.getInstance().getState().setPlaylistName(response);
            PlaylistCreator.createPlaylist(this);
        }

    }

    @Override
    public void onProgress(int requestCode, Bundle args) {

    }

    @Override
    public void onPositiveClick(int requestCode, Bundle args) {
        // Code 20 comes from the delete confirmation. The activity finishes after deletion because
        // the playlist it shows no longer exists.
        if (requestCode == 20) {
            PlaylistDeleter.deletePlaylist(this);
            finish();
        }
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle args) {

    }

    @Override
    public void onNeutralClick(int requestCode, Bundle args) {

    }

    //region SingleChoiceCallback
    private List<Track> getCurrentTracks() {
        // Prefers the read-only adapter and returns null when neither adapter exists.
        return (readOnlyAdapter != null) ? readOnlyAdapter.getTracks() : ((editableAdapter != null) ? editableAdapter.getTracks() : null);
    }

    @Override
    public void onItemSelected(int requestCode, int selectedItemIndex) {

        // Row 0 of the sort dialog sorts by BPM, and any other row restores the saved order (sort
        // order 2).
        if (selectedItemIndex == 0)
            sortTracks(0);
        else
            sortTracks(2);

    }

    /**
     * Change songs order in tracklist
     *
     * @param sortOrder int, 0 to sort by BPM, 2 to restore the saved order
     */
    @Override
    public void sortTracks(int sortOrder) {
        if (sortOrder == 0) {
            // we need save actual tracklist, cause
            // locally sorting can destroy playlist
            savedTracks = getCurrentTracks();

            List<Track> currentTracks = getCurrentTracks();

            // Sorts the list returned by the adapter; the adapter is then cleared and refilled
            // with it.
            TrackUtils.sortByBpm(currentTracks);

            if (readOnlyAdapter != null) {
                readOnlyAdapter.clear();
                readOnlyAdapter.addTracks(currentTracks);
                readOnlyAdapter.notifyDataSetChanged();
            } else if (editableAdapter != null) {
                editableAdapter.clear();
                editableAdapter.addTracks(currentTracks);
                editableAdapter.notifyDataSetChanged();
            } else {
                // Reached only if sorting runs before setupContent has created an adapter.
                throw new IllegalStateException("Neither of the adapter exists, instantiate one of them");
            }

            sortOrderIndex = 0;
        }
        // Sort order 2 refills the active adapter from savedTracks. That list is set only by a
        // previous BPM sort.
        if (sortOrder == 2) {
            if (readOnlyAdapter != null) {
                readOnlyAdapter.clear();
                readOnlyAdapter.addTracks(savedTracks);
                readOnlyAdapter.notifyDataSetChanged();
            } else if (editableAdapter != null) {
                editableAdapter.clear();
                editableAdapter.addTracks(savedTracks);
                editableAdapter.notifyDataSetChanged();
            } else {
                throw new IllegalStateException("Neither of the adapter exists, instantiate one of them");
            }
            sortOrderIndex = 2;
        }
    }
    //endregion SingleChoiceCallback
}

package com.renvoza.core.adapters.collections;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.ids.MenuIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.nineoldandroids.animation.ObjectAnimator;
import com.belberio.android.sdk.library.media.cursor.TrackItem;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.playlistmultisource.library.djitplaylist.DjitTrack;
import com.renvoza.core.AppConfig;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.ui.dialogs.AddTrackDialog;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;
import com.renvoza.core.ui.dialogs.PlaylistCreator;
import com.renvoza.core.ui.dialogs.ResultCallback;
import com.renvoza.core.util.StoreNavigator;
import com.sdk.android.djit.source.playlist.PlaylistSource;
import com.sdk.android.djit.datamodels.Track;

/**
 * Row of a local playlist in edition mode.
 */
class EditableTrackRow implements PopupMenu.OnMenuItemClickListener, View.OnClickListener,
        ResultCallback {


    /**
     * Repository of this row
     */
    private EditablePlaylistAdapter adapter;

    /**
     * Number of tracks
     */
    public TextView trackNumberView;

    /**
     * Add shortcut to queue
     */
    private ImageView addMarkView;

    /**
     * Container of the number
     */
    FrameLayout numberContainer;

    /**
     * Flip animator
     */
    private ObjectAnimator flipAnimator ;

    /**
     * Title of the track
     */
    public TextView titleView;

    /**
     * Duration of the track
     */
    public TextView durationView;

    /**
     * BPM number of the track
     */
    public TextView bpmView;

    /**
     * Track
     */
    public Track track;

    /**
     * State of the row
     */
    boolean flipped = false;

    /**
     * Position in the adapter
     */
    int position = -1;

    /**
     * Constructor of a row
     *
     * @param view {@link View}
     * @param adapter of this row
     */
    public EditableTrackRow(View view, EditablePlaylistAdapter adapter) {
        // Stores the adapter so removal from the playlist can update its item list. The three
        // click targets registered below are the only ids that onClick accepts.
        this.adapter = adapter;

        // FIND VIEWS
        trackNumberView = (TextView) view.findViewById(ViewIds.row_editable_playlist_track_number);
        titleView = (TextView) view.findViewById(ViewIds.row_editable_playlist_track_title);
        durationView = (TextView) view.findViewById(ViewIds.row_editable_playlist_track_duration);
        bpmView = (TextView) view.findViewById(ViewIds.row_editable_playlist_track_number_bpm);
        addMarkView = (ImageView) view.findViewById(ViewIds.row_editable_playlist_add_mark);
        numberContainer = (FrameLayout) view
                .findViewById(ViewIds.row_editable_playlist_number_container);

        // SET ONCLICKLISTENER
        view.findViewById(ViewIds.row_local_playlist_track).setOnClickListener(this);
        view.findViewById(ViewIds.row_editable_playlist_track_overflow_button)
                .setOnClickListener(this);
        // The track number is also clickable. Tapping it toggles the flip state, which decides
        // whether the track joins or leaves the queue.
        trackNumberView.setOnClickListener(this);

        // ANIMATOR FOR THE TRACK NUMBER
        flipAnimator = ObjectAnimator.ofInt(this, "flipValueAnimation", new int[]{0, 180});
        flipAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // FlipAnimatorListener reads flipped when its callback fires, so the queue change follows
        // the state that setFlipped stored before starting.
        flipAnimator.addListener(new FlipAnimatorListener(this));
        flipAnimator.setDuration(1000L);
    }

    /**
     * Click listener
     *
     * @param view The view that was clicked
     */
    @Override
    public void onClick(View view) {
        // Any view other than the three registered in the constructor throws
        // IllegalArgumentException. A new click target needs its own branch here.
        int viewId = view.getId();
        if (viewId == ViewIds.row_local_playlist_track) {
            selectTrack(this.track);
        } else if (viewId == ViewIds.row_editable_playlist_track_overflow_button) {
            showPopupMenu(view);
        } else if (viewId == ViewIds.row_editable_playlist_track_number) {
            // The flag is toggled before the check, so the queue dialog appears only when the row
            // enters the flipped state.
            setFlipped(!flipped);
            if (flipped) {
                showQueueDialog();
            }
        } else {
            throw new IllegalArgumentException("View clicked not supported. Found : " + view);
        }
    }

    /**
     * Click in drop down menu
     *
     * @param item Item clicked
     * @return true if the event is handled
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Items not listed below return false, which tells the popup the click was not consumed.
        boolean eventHandled = true;

        int itemId = item.getItemId();
        if (itemId == ViewIds.popup_music_add_to_current_queue) {
            setFlipped(!flipped);
            if (flipped) {
                showQueueDialog();
            }
        } else if (itemId == ViewIds.popup_music_remove_from_current_queue) {
            // Unflips the row and removes the track from the queue right away, without waiting for
            // the animator callback.
            setFlipped(!flipped);
            removeFromQueue();
        } else if (itemId == ViewIds.popup_music_remove_from_playlist) {
            removeFromPlaylist(this.track, position);
        } else {
            eventHandled = false;
        }
        return eventHandled;
    }

    /**
     * Show the drop down menu
     *
     * @param view Menu view
     */
    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(MenuIds.popup_music_library, popup.getMenu());

        // Only these two track types get the remove-from-playlist entry made visible.
        if (this.track instanceof TrackItem || this.track instanceof DjitTrack) {
            // enable local removal
            MenuItem itemRemove = popup.getMenu().findItem(ViewIds.popup_music_remove_from_playlist);
            // findItem returns null when the inflated menu lacks the id, so visibility is set only
            // if the entry exists.
            if (itemRemove != null) itemRemove.setVisible(true);
        }

        // Exactly one of the two queue entries is made visible, chosen by whether the queue holds
        // the track when the menu opens.
        if (QueueManager.getInstance().containsTrack(track)) {
            MenuItem itemRemove = popup.getMenu().findItem(ViewIds.popup_music_remove_from_current_queue);
            if (itemRemove != null) {
                itemRemove.setVisible(true);
            }
        } else {
            MenuItem itemRemove = popup.getMenu().findItem(ViewIds.popup_music_add_to_current_queue);
            if (itemRemove != null) {
                itemRemove.setVisible(true);
            }
        }

        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    /**
     * Remove track from a playlist
     *
     * @param track The track to remove.
     * @param position Position of the track in the playlist.
     */
    private void removeFromPlaylist(Track track, int position) {
        // The source returned for this id is cast to PlaylistSource, so it must be of that
        // type.
        PlaylistSource musicSource = (PlaylistSource) SourceManager.getInstance()
                .getSource(adapter.getSourceId());
        // The playlist id is passed as text. For example, id 42 is sent as "42".
        boolean status = musicSource
                .removeFromPlaylist("" + adapter.playlistId, track, position);
        // The local list changes only when the source reports success. position must still index
        // this track in adapter.getItems().
        if (status) {
            adapter.getItems().remove(position);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Select a track
     *
     * @param track The track to load
     */
    protected void selectTrack(Track track) {
        // Both branches cast the row's context, so it must be an Activity, and a FragmentActivity
        // for the store branch.
        boolean status = DeckManager.getInstance(titleView.getContext())
                .loadTrack(AppConfig.getMode(), track, false);
        // After a successful load, the screen closes with result code -10.
        if (status) {
            ((Activity) titleView.getContext()).setResult(-10);
            ((Activity) titleView.getContext()).finish();
        } else {
            // A failed load shows the no-internet dialog instead of reporting an error.
            StoreNavigator
                    .showNoInternetDialog(titleView.getContext(),
                            ((android.support.v4.app.FragmentActivity) titleView.getContext())
                                    .getSupportFragmentManager());
        }
    }

    /**
     * Show Queue dialog
     */
    private void showQueueDialog() {
        CallbackConfirmationDialogFragment dialog = CallbackConfirmationDialogFragment
                .newInstance(0, StringRes.dialog_add_track, android.R.string.ok,
                        StringRes.cancel, null);

        dialog.setCallback(new QueueDialogListener(this));
    }


    /**
     * Add track to queue
     */
    final void addToQueue() {
        // AddTrackDialog shows only while samples are allowed; QueueDialogListener turns this off
        // on a negative click. The track is appended in either case.
        if (AppConfig.getSampleAllowed()) {
            AddTrackDialog.newInstance().show(((Activity) titleView.getContext()).getFragmentManager(), "");
        }

        QueueManager.getInstance().appendTrack(track);
    }

    /**
     * Remove track from queue
     */
    final void removeFromQueue() {
        QueueManager.getInstance().removeTrack(track);
    }

    /**
     * Defines a state for the number view of the track row, either hidden or displayed
     *
     * @param isDisplayed if the number view is to be displayed or not
     */
    private void setFlipped(boolean isDisplayed) {
        // The flag is stored before the animator starts, so FlipAnimatorListener sees the new
        // state.
        flipped = isDisplayed;
        flipAnimator.setDuration(400L);
        if (isDisplayed) {
            flipAnimator.start();
        } else {
            flipAnimator.reverse();
        }
    }

    /**
     * Apply the flip state of this row imediately
     *
     * @param isDisplayed if the number view is to be displayed or not
     */
    public void applyFlipState(boolean isDisplayed) {
        flipped = isDisplayed;
        // Sets the end state directly: flipped means 180 degrees with the number at alpha 0, and
        // unflipped means 0 degrees with alpha 1. flipAnimator is not touched, so no queue change
        // follows.
        int degrees = isDisplayed ? 180 : 0;
        float alpha = isDisplayed ? 0f : 1f;
        com.nineoldandroids.view.ViewHelper.setRotationY(numberContainer, degrees);
        com.nineoldandroids.view.ViewHelper.setAlpha(trackNumberView, alpha);
    }

    /**
     * Called when a result is delivered
     *
     * @param requestCode Request code
     * @param key         Result value
     * @param params      Extra parameters
     */
    @Override
    public void onResult(int requestCode, String key, Bundle params) {
        // Only request code 10 is handled; other results are ignored.
        if (requestCode == 10) {
            // The key is passed to the source state first, then the playlist creator runs with the
            // row's context.
            SourceManager.getInstance().getState().setPlaylistName(key);

            PlaylistCreator.createPlaylist(titleView.getContext());
        }
    }

    @Override
    public void onProgress(int requestCode, Bundle params) {

    }
}

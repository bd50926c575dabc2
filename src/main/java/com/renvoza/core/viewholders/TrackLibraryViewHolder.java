/*
 * Binds one library track row. Taps on the row, the cover and the overflow menu all go through
 * onClick, which loads the track, flips the cover or shows a PopupMenu whose choices come back
 * through onMenuItemClick. The flip is one shared ObjectAnimator that drives
 * setFlipValueAnimation, and its end listener reads the flipped field to decide whether the track
 * is added to or removed from the QueueManager queue. Menu items are revealed according to the
 * track type, AppConfig.getLimited() and whether the track is already queued, and playlist dialogs
 * report back through onResult. The track field must be set before any tap, since every action
 * reads it.
 */
package com.renvoza.core.viewholders;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.ids.MenuIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.util.Property;
import com.belberio.android.sdk.dropbox.DropboxLibraryProvider;
import com.belberio.android.sdk.dropbox.DropboxManager;
import com.belberio.android.sdk.google.connection.GoogleApiConnection;
import com.belberio.android.sdk.google.connection.OfflineMusicProvider;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.belberio.android.sdk.library.media.cursor.TrackItem;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.belberio.android.sdk.vimeosource.library.model.vimeo.VimeoVideo;
import com.renvoza.core.AppConfig;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.trackutil.TrackUtils;
import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;
import com.renvoza.core.ui.dialogs.PlaylistCreator;
import com.renvoza.core.ui.dialogs.PlaylistDialog;
import com.renvoza.core.ui.dialogs.ResultCallback;
import com.renvoza.core.util.PreferencesHelper;
import com.sdk.android.djit.source.upload.UploadError;
import com.sdk.android.djit.source.upload.UploadListener;
import com.sdk.android.djit.datamodels.Track;

import java.io.File;

public class TrackLibraryViewHolder
        implements PopupMenu.OnMenuItemClickListener, View.OnClickListener, ResultCallback {

    public View overflowButton;
    public TextView title;
    public TextView artist;
    public TextView duration;
    public TextView bpm;
    ImageView addMark;
    public ImageView cover;
    /**
     * The Track shown by this row, which every action (load, queue, playlists, uploads) reads. The
     * constructor leaves it null, so it has to be assigned before the row is tapped.
     */
    public Track track;
    /**
     * True while the cover is turned to its added side. animateFlip and setFlipped write it, and
     * the animation end listener and the click handlers read it to choose between add and remove.
     */
    boolean flipped = false;
    FrameLayout coverContainer;
    /**
     * Created once per holder and reused by animateFlip, which runs it forward to add the track
     * and in reverse to remove it.
     */
    private ObjectAnimator flipAnimation ;
    public View rowView;

    public TrackLibraryViewHolder(View view) {
        rowView = view.findViewById(ViewIds.row_track_library);
        cover = (ImageView) view.findViewById(ViewIds.row_track_library_cover);
        title = (TextView) view.findViewById(ViewIds.row_track_library_title);
        // A TextView with marquee ellipsizing scrolls only while it is selected, so selecting it
        // here lets a long title scroll.
        title.setSelected(true);
        artist = (TextView) view.findViewById(ViewIds.row_track_library_artist);
        duration = (TextView) view.findViewById(ViewIds.row_track_library_duration);
        bpm = (TextView) view.findViewById(ViewIds.row_track_library_bpm);
        addMark = (ImageView) view.findViewById(ViewIds.row_track_library_add_mark);
        coverContainer = (FrameLayout) view.findViewById(ViewIds.row_track_library_cover_container);
        // The whole row, the overflow button and the cover share this holder as their click
        // listener, and onClick tells them apart by view id.
        view.setOnClickListener(this);
        overflowButton = view.findViewById(ViewIds.row_track_library_overflow_button);
        view.findViewById(ViewIds.row_track_library_overflow_button).setOnClickListener(this);
        cover.setOnClickListener(this);

        // animates the "flipValueAnimation" property through setFlipValueAnimation
        flipAnimation = ObjectAnimator.ofFloat(this,
                new Property<TrackLibraryViewHolder, Float>(Float.class, "flipValueAnimation") {
                    @Override
                    public Float get(TrackLibraryViewHolder holder) {
                        // Reports the container's current rotation as the property's value, so the
                        // animator reads back the same angle that set writes.
                        return com.nineoldandroids.view.ViewHelper.getRotationY(holder.coverContainer);
                    }

                    @Override
                    public void set(TrackLibraryViewHolder holder, Float value) {
                        // The animated float is truncated to a whole degree before it rotates the
                        // container and fades the cover, so 44.9 becomes 44.
                        holder.setFlipValueAnimation(value.intValue());
                    }
                }, 0 , 180);
        // Eases in and out over the 0 to 180 degree range.
        flipAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        flipAnimation.addListener(new AnimatorListener() {

                             @Override
                             public void onAnimationStart(Animator animator) {

                             }

                             @Override
                             public void onAnimationEnd(Animator animator) {
                                 // animateFlip stores flipped before starting the animation, so
                                 // this branch sees the state just chosen. Flipped adds the track
                                 // through addTrackToQueue; unflipped removes it through
                                 // removeTrackFromQueue.
                                 if (flipped) {
                                     addTrackToQueue();
                                 } else {
                                     removeTrackFromQueue();
                                 }

                             }

                             @Override
                             public void onAnimationCancel(Animator animator) {

                             }

                             @Override
                             public void onAnimationRepeat(Animator animator) {

                             }
                         }
        );
        // Every run goes through animateFlip, which sets 400 first, so this 1000 is replaced
        // before it takes effect.
        flipAnimation.setDuration(1000);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.row_track_library) {
            openTrack();
        } else if (viewId == ViewIds.row_track_library_overflow_button) {
            showPopupMenu(v);
        } else if (viewId == ViewIds.row_track_library_cover) {
            // animateFlip stores the new state first, so the check below sees it. Turning the
            // cover to its added side also builds the add-to-queue confirmation dialog; turning it
            // back does not.
            animateFlip(!flipped);
            if (flipped) {
                showQueueDialog();
            }

        } else {
            // Only the three views registered in the constructor are expected here, and any other
            // view throws.
            throw new IllegalArgumentException("Unsupported view clicked : " + v);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Stays true for handled items. Unknown ids and a playlist request for a non-TrackItem
        // return false, so PopupMenu treats the click as not consumed.
        boolean isMenuItemClick = true;


        int pressedButtonId = menuItem.getItemId();
        if (pressedButtonId == ViewIds.popup_music_play_track) {
            openTrack();
        } else if (pressedButtonId == ViewIds.popup_music_add_to_current_queue) {
            // Works the same as a cover tap. The add item is shown only when the track is not
            // queued, and the flip's end listener performs the add.
            animateFlip(flipped ? false : true);
            if (flipped) {
                showQueueDialog();
            }

        } else if (pressedButtonId == ViewIds.popup_music_remove_from_current_queue) {
            // Toggles the flip like the add item does. The queue change itself is made by the end
            // listener, not here.
            animateFlip(flipped ? false : true);
        } else if (pressedButtonId == ViewIds.popup_music_add_to_playlist) {
            // The plain playlist dialog is offered only for a TrackItem. It is opened with list
            // type 0, which onResult does not act on.
            if (track instanceof TrackItem) {
                PlaylistDialog playDialog = PlaylistDialog
                        .newInstance(track, 0, this);
                // The row's context must be an AppCompatActivity, or this cast throws
                // ClassCastException.
                FragmentManager fm = ((AppCompatActivity) title.getContext())
                        .getSupportFragmentManager();
                playDialog.show(fm, "");
            } else {
                isMenuItemClick = false;
            }
        } else if (pressedButtonId == ViewIds.popup_music_upload_drive) {
            // The source under 7 is cast to OfflineMusicProvider. A null source or a non-TrackItem
            // track skips the upload, but the click still counts as handled. A TrackItem keeps its
            // file's path as its album artist (TrackItem.loadFromCursor).
            OfflineMusicProvider source = (OfflineMusicProvider) SourceManager.getInstance().getSource(7);
            if ((source != null) && (track instanceof TrackItem)) {
                File file = new File(((TrackItem)track).getAlbumArtist());
                source.uploadTrack(this.track, file);
            }
        } else if (pressedButtonId == ViewIds.popup_music_upload_dropbox) {
            // Follows the same pattern as the Drive upload, with source 8 cast to
            // DropboxLibraryProvider, but here an UploadListener reports the outcome.
            DropboxLibraryProvider source = (DropboxLibraryProvider) SourceManager.getInstance().getSource(8);
            if ((source != null)  && (track instanceof TrackItem)) {
                File file = new File(((TrackItem)track).getAlbumArtist());
                source.uploadTrack(track, file, new UploadListener() {
                    @Override
                    public void onUploadProgress(long progress, long size) {
                        // Do nothing
                    }

                    @Override
                    public void onUploadStarted() {
                        // Do nothing
                    }

                    @Override
                    public void onUploadCompleted() {
                                // Completion and failure each show a short Toast whose format
                                // string receives the track name. The application context is used
                                // for both the Toast and the string lookup.
                                Toast.makeText(addMark.getContext().getApplicationContext(), String.format(addMark.getContext().getApplicationContext().getString(StringRes.dropbox_upload_complete), track.getTrackName()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                     public void onUploadFailed(UploadError error) {
                                Toast.makeText(addMark.getContext().getApplicationContext(), String.format(addMark.getContext().getApplicationContext().getString(StringRes.dropbox_upload_failed), track.getTrackName()), Toast.LENGTH_SHORT).show();
                            }
                });
            }

        } else if (pressedButtonId == ViewIds.popup_music_add_to_multisource_playlist) {
            // Opened for any track with list type 10, which onResult turns into a new multisource
            // playlist.
            PlaylistDialog playDialog = PlaylistDialog
                    .newInstance(track, 10, this);
            FragmentManager fm = ((AppCompatActivity) title.getContext())
                    .getSupportFragmentManager();
            playDialog.show(fm, "");

        } else {
            isMenuItemClick = false;
        }

        return isMenuItemClick;
    }

    private void showPopupMenu(View targetView) {
        PopupMenu popupMenu = new PopupMenu(targetView.getContext(),
                targetView);
        // Items below are only switched to visible, so what appears depends on the menu resource
        // plus these checks.
        popupMenu.getMenuInflater().inflate(MenuIds.popup_music_library,
                popupMenu.getMenu());

        // In limited mode the only item revealed, besides the queue item, is play. Otherwise the
        // play item is left alone and the playlist, upload and multisource items are considered.
        if (!AppConfig.getLimited()) {
            if (track instanceof  TrackItem) {
                MenuItem sendToPlaylist = popupMenu.getMenu()
                        .findItem(ViewIds.popup_music_add_to_playlist);
                if (sendToPlaylist != null) {
                    sendToPlaylist.setVisible(true);
                }

                // The Drive item appears only when source 7 exists and its Google connection
                // reports that it is connected.
                OfflineMusicProvider source = (OfflineMusicProvider) SourceManager.getInstance().getSource(7);
                // getAuthHandler() is cast to GoogleApiConnection; any other connection type throws
                // here.
                if ((source != null) && (((GoogleApiConnection) source.getAuthHandler()).isConnected())) {
                    MenuItem uploadDrive = popupMenu.getMenu().findItem(ViewIds.popup_music_upload_drive);
                    if (uploadDrive != null) {
                        uploadDrive.setVisible(true);
                    }
                }

                DropboxLibraryProvider dropboxSource = (DropboxLibraryProvider) SourceManager.getInstance().getSource(8);
                // Likewise, the Dropbox item needs source 8 to exist and its DropboxManager to be
                // connected.
                if ((dropboxSource != null) && (((DropboxManager) dropboxSource.getDropboxManager()).isConnected())) {
                    MenuItem uploadDrive = popupMenu.getMenu().findItem(ViewIds.popup_music_upload_dropbox);
                    if (uploadDrive != null) {
                        uploadDrive.setVisible(true);
                    }
                }
            }

            // The multisource playlist accepts local, Deezer, SoundCloud and Vimeo items; other
            // Track types do not get the item.
            if (track instanceof  TrackItem || track instanceof DeezerTrack ||
                track instanceof SoundcloudTrack || track instanceof VimeoVideo) {

                MenuItem sendToMultisourcePlaylist = popupMenu.getMenu()
                        .findItem(ViewIds.popup_music_add_to_multisource_playlist);
                if (sendToMultisourcePlaylist != null) {
                    sendToMultisourcePlaylist.setVisible(true);
                }

            }
        } else {
            MenuItem playTrack = popupMenu.getMenu().findItem(ViewIds.popup_music_play_track);
            if (playTrack != null) {
                playTrack.setVisible(true);
            }
        }

        // Exactly one queue item is shown, chosen by whether QueueManager already holds the track,
        // so the menu offers add or remove but not both.
        if (QueueManager.getInstance().containsTrack(track)) {
            MenuItem removeFromQueue = popupMenu.getMenu().findItem(ViewIds.popup_music_remove_from_current_queue);
            if (removeFromQueue != null) {
                removeFromQueue.setVisible(true);
            }
        } else {
            MenuItem addToQueue = popupMenu.getMenu().findItem(ViewIds.popup_music_add_to_current_queue);
            if (addToQueue != null) {
                addToQueue.setVisible(true);
            }
        }
        popupMenu
                .setOnMenuItemClickListener(this);

        popupMenu.show();
    }

    private void openTrack() {
        Context context = title.getContext();
        // The row's context must be a FragmentActivity for this cast to succeed;
        // TrackUtils.loadTrack does the actual loading.
        TrackUtils.loadTrack((FragmentActivity) context, track);
    }


    private void showQueueDialog() {

      // Uses request code 0, message dialog_add_track, OK and cancel buttons, and a null transient
      // bundle.
      CallbackConfirmationDialogFragment dialogAddTrack = CallbackConfirmationDialogFragment.newInstance(0,
              StringRes.dialog_add_track,
              android.R.string.ok, StringRes.cancel, null);

      dialogAddTrack
              .setCallback(new ConfirmationDialogCallback() {

                  @Override
                  public void onPositiveClick(int requestCode, Bundle transientData) {
                      // do nothing
                  }

                  @Override
                    public void onNegativeClick(int requestCode, Bundle transientData) {

                        // Declining clears the add-to-queue popup preference and turns off
                        // AppConfig's sample flag; OK and neutral leave both unchanged.
                        PreferencesHelper.setAddToQueuePopupShown (coverContainer.getContext(), false);
                        AppConfig.setSampleAllowed(false);
                    }

                    @Override
                    public void onNeutralClick(int requestCode, Bundle transientData) {
                        // do nothing
                    }
                });
    }

    final void addTrackToQueue() {
        // Called from the flip's end listener, and the row's context must be an Activity for this
        // cast.
        TrackUtils.addTrackToQueue((Activity) (title.getContext()), track);
    }

    final void removeTrackFromQueue() {
        AutomixManager automixManager = AutomixManager.getInstance(title.getContext());
        // While automix is running, the track is removed through removeAutomixTrack instead of the
        // plain queue removal.
        if (automixManager.isRunning()) {
            QueueManager.getInstance().removeAutomixTrack(track);
        } else {
            QueueManager.getInstance().removeTrack(track);
        }

    }

    /**
     * flipped must be set before start() or reverse(), so the listener and the caller both read
     * the new value. True runs start(), false runs reverse().
     */
    private void animateFlip(boolean flippedValue) {
        flipped = flippedValue;
        // Each run lasts 400 ms: start() turns 0 to 180 degrees, and reverse() plays from 180 back
        // to 0.
        flipAnimation.setDuration(400);
        if (flipped)
            flipAnimation.start();
        else
            flipAnimation.reverse();
    }

    /**
     * Private and reached only through the Property given in the constructor, so both must
     * change together. Cover alpha falls linearly with the angle: 0
     * gives 1, 90 gives 0.5, 180 gives 0.
     */
    private void setFlipValueAnimation(int rotation) {
        // Logged on every animation frame.
        Log.d(getClass().getName(), "rotation value is "+rotation);
        com.nineoldandroids.view.ViewHelper.setRotationY(coverContainer,rotation);
        com.nineoldandroids.view.ViewHelper.setAlpha(cover, 1f - (((float)rotation)/180f));
    }

    /**
     * Snaps the cover to the given side without animating and without touching the queue. True
     * gives 180 degrees and a hidden cover; false gives 0 degrees and a fully opaque cover. Use
     * this to show stored state, because animateFlip would also add or remove the track.
     */
    public void setFlipped (boolean flipStatus) {
        flipped = flipStatus;
        float coverAlpha;
        int angle;
        if (flipStatus) {
            angle = 180;
            coverAlpha = 0f;
        } else {
            angle=0;
            coverAlpha=1f;
        }

        com.nineoldandroids.view.ViewHelper.setRotationY(coverContainer,angle);
        com.nineoldandroids.view.ViewHelper.setAlpha(cover,coverAlpha);
    }

    @Override
    public void onProgress(int typeList, Bundle transientData) {

    }

    @Override
    public void onResult(int typeList, String playlistTitle,
                         Bundle transientData) {
        // Type 10 matches the multisource dialog opened from the menu. createPlaylist receives
        // only a context, so the chosen title is handed over through the SourceManager state
        // first.
        if (typeList == 10) {
            SourceManager.getInstance().getState().setPlaylistName(playlistTitle);
            PlaylistCreator.createPlaylist(cover.getContext());
        }
    }

}

/*
 * Binds one row of a local mix list and turns its clicks into deck loads, queue changes,
 * conversion and upload. The constructor finds the row views, sends their clicks to onClick and
 * builds the cover flip animator. setMix must supply the mix before any click, because nearly
 * every branch reads it. Flipping the cover rotates it from 0 to 180 degrees, and when the
 * rotation ends the mix is appended to or removed from the queue according to flipped. Sharing and
 * conversion create a MixUploader held in encodingTask, register it with the MixExporter under the
 * mix's data id, and show or hide the progress block.
 */
package com.renvoza.core.viewholders;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.ids.ColorResources;
import com.b.a.ids.DrawableIds;
import com.b.a.ids.MenuIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.renvoza.core.AppConfig;
import com.renvoza.core.activities.share.MixActivity;
import com.renvoza.core.adapters.collections.MixLibraryAdapter;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.deck.MixExporter;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.trackutil.MixUploader;
import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.PreferencesHelper;
import com.renvoza.core.util.StoreNavigator;
import com.sdk.android.djit.source.upload.UploadError;
import com.sdk.android.djit.datamodels.Track;

public class MixLibraryViewHolder implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {
    /**
     * Adapter index of this row; onClick passes it to the adapter as the selected position.
     */
    public int position;
    public TextView title;
    public TextView duration;
    public View optionsContainer;
    public View row;
    public ImageView cover;
    /**
     * Whether the cover is turned. It is set before each flip animation starts and read by the
     * animator listener when the animation ends, to choose between queueing and removal.
     */
    boolean flipped = false;
    FrameLayout coverContainer;
    public View progressContainer;
    public TextView percentText;
    public SeekBar progressBar;
    /**
     * Upload or conversion task started from this row, kept so the cancel button can stop it and
     * detachEncodingTask can unlink it.
     */
    private MixUploader encodingTask;
    MixLibraryAdapter adapter;
    private boolean canShare = true;
    private ObjectAnimator flipAnimation ;
    private ImageView addMark;
    private RenvozaMix mix;

    public MixLibraryViewHolder(View v,MixLibraryAdapter adapter) {
        this.adapter = adapter;
        title = (TextView) v.findViewById(ViewIds.row_mix_library_title);
        duration = (TextView) v.findViewById(ViewIds.row_mix_library_duration);
        optionsContainer = v.findViewById(ViewIds.row_mix_library_options_container);
        progressContainer = v.findViewById(ViewIds.row_mix_library_progress_container);
        percentText = (TextView) v.findViewById(ViewIds.row_mix_library_percent_text);
        progressBar = (SeekBar) v.findViewById(ViewIds.row_mix_library_progress_bar);
        row = v.findViewById(ViewIds.row_mix_library);
        cover = (ImageView) v.findViewById(ViewIds.row_mix_library_cover);
        addMark = (ImageView) v.findViewById(ViewIds.row_mix_library_add_mark);
        coverContainer = (FrameLayout) v.findViewById(ViewIds.row_mix_library_cover_container);
        cover.setOnClickListener(this);
        v.setOnClickListener(this);
        v.findViewById(ViewIds.row_mix_library_overflow_button).setOnClickListener(this);
        v.findViewById(ViewIds.row_mix_library_share_button).setOnClickListener(this);
        v.findViewById(ViewIds.row_mix_library_open_with).setOnClickListener(this);
        v.findViewById(ViewIds.row_mix_library_cancel).setOnClickListener(this);
        v.findViewById(ViewIds.row_mix_library_share_mix).setOnClickListener(this);
        if(!canShare) {
            v.findViewById(ViewIds.row_mix_library_share_mix).setVisibility(View.GONE);
        }
        // By naming convention the animator drives a setFlipValueAnimation setter with ints from 0
        // to 180; reverse plays the same range back down to 0.
        flipAnimation = ObjectAnimator.ofInt(this,"flipValueAnimation",new int[]{0,180});
        flipAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        flipAnimation.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // Runs after start and after reverse alike, so both directions of a flip reach this
            // point once the rotation settles.
            @Override
            public void onAnimationEnd(Animator animator) {
                // Add or remove the mix from the queue according to the flip state
                if(flipped) {
                    addToQueue();
                } else {
                    updateQueueStatus();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // This 1000 ms applies only until setFlipped runs, because setFlipped resets the duration
        // to 400 ms before each animated flip.
        flipAnimation.setDuration(1000L);
    }

    // Trigger actions listener
    @Override
    public void onClick(View v) {
        // Every view wired in the constructor lands here, and an id not handled below throws.
        int id = v.getId();
        if(id == ViewIds.row_mix_library) {
            // When the row shows its options, a tap makes this row the adapter's selection.
            // Otherwise an existing selection is set again, and only when nothing is selected (-1)
            // does the tap load the mix into a deck.
            if(optionsContainer.getVisibility() == View.VISIBLE) {
                adapter.setSelectedPosition(position);
            } else {
                if(adapter.getSelectedPosition() != -1) {
                    adapter.setSelectedPosition(adapter.getSelectedPosition());
                } else {
                    pickTrack(mix);
                }
            }
        } else if(id == ViewIds.row_mix_library_overflow_button) {
            showPopupMenu(v);
        } else if(id == ViewIds.row_mix_library_share_button) {
            adapter.setSelectedPosition(position);
        } else if(id == ViewIds.row_mix_library_open_with) {
            MediaUtils.openMixWith(adapter.getContext(), mix);
        } else if(id == ViewIds.row_mix_library_cancel) {
            // Null when no upload or conversion has been started from this holder.
            if(encodingTask != null) {
                encodingTask.cancelUpload();
            }
            // The listener is keyed by the mix's data id, the same key used to register it before
            // encoding.
            MixExporter.getInstance().removeShareListener(mix.getDataId());
            hideProgress();
        } else if(id == ViewIds.row_mix_library_share_mix) {
            // A mix with no server URL, whether null or empty, must be uploaded first; a mix that
            // already has one goes straight to launchShare.
            if(mix.getServerMixUrl() == null || mix.getServerMixUrl().isEmpty()) {
                // Create upload task
                encodingTask = new MixUploader(adapter,1,mix) {
                    @Override
                    public void onEncodingCompleted(final String filename) {
                        super.onEncodingCompleted(filename);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(adapter.getContext(), adapter.getContext().getString(StringRes.mix_source_toast_convert_complete) + " " + filename, Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onUploadCompleted() {
                        super.onUploadCompleted();
                        // Work that touches views is posted to the adapter's handler rather than
                        // run inside the callback.
                        adapter.getHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                hideProgress();
                                final Context context = title.getContext();
                                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Activity.NOTIFICATION_SERVICE);

                                NotificationCompat.Builder builder =
                                        new NotificationCompat.Builder(context);
                                builder.setContentTitle(context.getString(StringRes.mix_source_notif_upload_over_title))
                                        .setContentText(context.getString(StringRes.mix_source_notif_upload_over_content))
                                        .setSmallIcon(DrawableIds.login_eding)
                                        .setColor(context.getResources().getColor(ColorResources.renvoza_orange))
                                        .setOngoing(false);

                                // The notification id is always 0, so each finished upload
                                // replaces the previous notice instead of adding another.
                                notificationManager.notify(0, builder.build());

                                launchShare();
                            }
                        });
                    }

                    @Override
                    public void onUploadFailed(UploadError e) {
                        super.onUploadFailed(e);
                        hideProgress();
                        Toast.makeText(context, "Upload fail", Toast.LENGTH_SHORT).show();
                    }
                };
                encodingTask.setViewHolder(this);
                // An MP3 mix is uploaded as it is, without showing the progress block. Any other
                // format is encoded first, with the task registered on the exporter and the
                // progress block shown.
                if(mix.mAudioFormat == RenvozaMix.AUDIO_FORMAT.MP3) {
                    encodingTask.startUpload();
                } else {
                    MixExporter.getInstance().addShareListener(encodingTask,mix.getDataId());
                    showProgress();
                    encodingTask.startEncoding();
                }
            } else {
                launchShare();
            }
        } else if(id == ViewIds.row_mix_library_cover) {
            // Only toggles the cover here; the queue change itself happens when the flip animation
            // ends.
            setFlipped(!flipped);
            // When flipped, prepare the queue confirmation dialog
            if(flipped) {
                showQueueDialog();
            }
        } else {
            throw new IllegalArgumentException("Unsupported view clicked : "+v);
        }
    }
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled = true;
        int itemId = menuItem.getItemId();
        if(itemId == ViewIds.popup_mix_convert) {
            // Captured so the callback updates the mix chosen at this click, even if setMix
            // rebinds this holder before encoding finishes.
            final RenvozaMix convertMix = mix;
            encodingTask = new MixUploader(true,adapter,1,mix) {
                @Override
                public void onEncodingCompleted(final String filename) {
                    super.onEncodingCompleted(filename);
                    // Pointing the mix at the encoded file and marking it MP3 lets a later share
                    // of this mix take the direct-upload branch in onClick.
                    convertMix.setDataUri(filename);
                    convertMix.setAudioFormat(RenvozaMix.AUDIO_FORMAT.MP3);
                    // Toast
                    adapter.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(adapter.getContext(), adapter.getContext().getString(StringRes.mix_source_toast_convert_complete) + " " + filename, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            };
            encodingTask.setViewHolder(this);
            MixExporter.getInstance().addShareListener(encodingTask, mix.getDataId());
            showProgress();
            encodingTask.startEncoding();
        } else if (itemId == ViewIds.popup_mix_add_to_current_queue) {
            // Same toggle as a cover tap: when the animation ends, the mix is appended or removed.
            setFlipped(!flipped);
            if(flipped) {
                showQueueDialog();
            }
        } else if (itemId == ViewIds.popup_mix_remove_from_current_queue) {
            setFlipped(!flipped);
        } else if (itemId == ViewIds.popup_mix_edit) {
            // These actions cast the row's context, so the row must live in an Activity, and share
            // link needs a FragmentActivity.
            MixActivity.editMix((Activity) title.getContext(), mix);
        } else if (itemId == ViewIds.popup_mix_share_file) {
            MixActivity.shareFile((Activity) title.getContext(), mix);
        } else if (itemId == ViewIds.popup_mix_share_link) {
            MixActivity.shareLink((FragmentActivity) title.getContext(), mix);
        } else {
            // Unknown item ids return false.
            handled = false;
        }

        return handled;
    }

    /**
     * Show a popup menu with specific build in actions for local mix
     */
    private void showPopupMenu(View anchorView) {
        PopupMenu popupMenu = new PopupMenu(anchorView.getContext(), anchorView);
        popupMenu.getMenuInflater().inflate(MenuIds.popup_mix_library,popupMenu.getMenu());
        // Range configuration
        long lengthInMs = mix.getDuration();
        // Without a data URI there is no local file, so convert, edit and both share entries are
        // hidden.
        if(mix.getDataUri() == null) {
            MenuItem mItem = popupMenu.getMenu().findItem(ViewIds.popup_mix_convert);
            if(mItem != null) {
                mItem.setVisible(false);
            }
            mItem = popupMenu.getMenu().findItem(ViewIds.popup_mix_edit);
            if(mItem != null) {
                mItem.setVisible(false);
            }
            mItem = popupMenu.getMenu().findItem(ViewIds.popup_mix_share_file);
            if(mItem != null) {
                mItem.setVisible(false);
            }
            mItem = popupMenu.getMenu().findItem(ViewIds.popup_mix_share_link);
            if(mItem != null) {
                mItem.setVisible(false);
            }
        } else if(lengthInMs < 5000L || lengthInMs > 2700000L) {
            MenuItem mItem = popupMenu.getMenu().findItem(ViewIds.popup_mix_share_file);
            if(mItem != null) {
                mItem.setVisible(false);
            }
            mItem = popupMenu.getMenu().findItem(ViewIds.popup_mix_share_link);
            if(mItem != null) {
                mItem.setVisible(false);
            }
        }
        // Queue action
        if(QueueManager.getInstance().containsTrack(mix)) {
            MenuItem mItem = popupMenu.getMenu().findItem(ViewIds.popup_mix_remove_from_current_queue);
            if(mItem != null) {
                mItem.setVisible(true);
            }
        } else {
            MenuItem mItem = popupMenu.getMenu().findItem(ViewIds.popup_mix_add_to_current_queue);
            if(mItem != null) {
                mItem.setVisible(true);
            }
        }
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    public void showProgress() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressContainer.setVisibility(View.GONE);
    }

    public void setEncodingTask(MixUploader encodingTask) {
        this.encodingTask = encodingTask;
    }

    /**
     * Add a local mix to the queue
     */
    final void addToQueue() {
        QueueManager.getInstance().appendTrack(mix);
    }

    /**
     * Remove a local mix from the queue
     */
    final void updateQueueStatus() {
        // While automix runs, the mix is removed through the automix path of QueueManager;
        // otherwise plain removeTrack is used.
        if (AutomixManager.getInstance(title.getContext()).isRunning()) {
            QueueManager.getInstance().removeAutomixTrack(mix);
        } else {
            QueueManager.getInstance().removeTrack(mix);
        }
    }

    /**
     * Set the flip status before starting the flip animation
     */
    private void setFlipped(boolean flipped) {
        this.flipped = flipped;
        // Every animated flip lasts 400 ms, overriding the 1000 ms set in the constructor.
        flipAnimation.setDuration(400L);
        if(flipped) {
            flipAnimation.start();
        } else {
            flipAnimation.reverse();
        }
    }

    /**
     * Set the flip anim rotation
     */
    private void setFlipValueAnimation(int value) {
        Log.d(getClass().getName(),"rotation value is "+value);
        // The rotation follows the value in degrees while the cover fades: at 90 the alpha is 1 -
        // 90/180 = 0.5, and at 180 it is 0.
        com.nineoldandroids.view.ViewHelper.setRotationY(coverContainer, value);
        com.nineoldandroids.view.ViewHelper.setAlpha(cover, 1 - ((float) value)/180);
    }

    /*
     * Immediate set the flip status.
     * No animation
     */
    public void setFlippedImmediately(boolean flipImage) {
        // Jumps straight to the end state of a flip. Because nothing is animated, the animator
        // listener never runs and the queue is left unchanged.
        this.flipped = flipImage;
        int rY = 0;
        float alpha = 1;
        if(this.flipped) {
            rY = 180;
            alpha = 0;
        }
        com.nineoldandroids.view.ViewHelper.setRotationY(coverContainer, rY);
        com.nineoldandroids.view.ViewHelper.setAlpha(cover, alpha);
    }

    public void detachEncodingTask() {
        if(encodingTask != null) {
            // Passing null unlinks this holder from a task that may outlive the row.
            encodingTask.setViewHolder(null);
        }
    }

    // Deck pick routine
    protected void pickTrack(Track track) {
        // The boolean from loadTrack picks the path. On success the calling activity gets
        // RESULT_OK and is finished; on failure the no-internet dialog is shown, which needs a
        // FragmentActivity context.
        if (DeckManager.getInstance(title.getContext()).loadTrack(AppConfig.getMode(), track, false)) {
            ((Activity) title.getContext()).setResult(Activity.RESULT_OK);
            ((Activity) title.getContext()).finish();
        } else {
            StoreNavigator.showNoInternetDialog(title.getContext(), ((FragmentActivity) title.getContext()).getSupportFragmentManager());
        }
    }

    /*
     * Update associated mix
     */
    public void setMix(RenvozaMix mix) {
        // Must be called before any click is handled, since the click paths read mix without a
        // null check.
        this.mix = mix;
    }

    final void launchShare() {
        Toast.makeText(title.getContext(), "LAUNCH SHARE LOLMDR", Toast.LENGTH_SHORT).show();
    }

    /*
     * Show queue message
     */
    private void showQueueDialog() {
        // Built with request code 0, no extra data, and button texts from string resources.
        CallbackConfirmationDialogFragment dialog =
                CallbackConfirmationDialogFragment.newInstance(
                        0,
                        StringRes.dialog_add_track,
                        android.R.string.ok,
                        StringRes.cancel,
                        null
                );
        dialog.setCallback(new ConfirmationDialogCallback() {
            @Override
            public void onPositiveClick(int requestCode, Bundle dialogData) {

            }

            @Override
            public void onNegativeClick(int requestCode, Bundle dialogData) {
                // Cancelling clears the add-to-queue popup preference and turns off sample
                // permission in AppConfig; the positive and neutral buttons do nothing.
                PreferencesHelper.setAddToQueuePopupShown(coverContainer.getContext(), false);
                AppConfig.setSampleAllowed(false);
            }

            @Override
            public void onNeutralClick(int requestCode, Bundle dialogData) {

            }

        });
    }
}

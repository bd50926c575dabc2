/*
 * Backs one recommendation card whose data may be a Deezer track, album or playlist. Tapping the
 * card plays the track or opens the album or playlist activity, and the overflow button shows a
 * popup menu whose choices return through onMenuItemClick. For Deezer tracks the type label flips
 * like a switch, driven by one shared ObjectAnimator. Its update listener calls
 * setFlipValueAnimation, and its end listener adds the track to or removes it from the
 * QueueManager queue according to the flipped field. setData and setSource must be called before
 * any tap, and playlist dialogs report back through onResult.
 */
package com.renvoza.core.viewholders.deezer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.ids.MenuIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerAlbum;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerPlaylist;
import com.belberio.android.sdk.deezersource.library.model.deezer.DeezerTrack;
import com.belberio.android.sdk.library.media.cursor.TrackItem;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.AppConfig;
import com.renvoza.core.activities.AlbumActivity;
import com.renvoza.core.activities.PlaylistActivity;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.ui.dialogs.AddTrackDialog;
import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;
import com.renvoza.core.ui.dialogs.PlaylistCreator;
import com.renvoza.core.ui.dialogs.PlaylistDialog;
import com.renvoza.core.ui.dialogs.ResultCallback;
import com.renvoza.core.util.PreferencesHelper;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;

public class RecommendationViewHolder implements View.OnClickListener, ResultCallback,
        PopupMenu.OnMenuItemClickListener {

    /**
     * The constructor leaves this null until setData is called. It is cast to Track, Album or
     * Playlist depending on the action.
     */
    public Data data;
    public MusicSource source;
    public TextView title;
    public TextView artist;
    public TextView type;
    public ImageView cover;
    public ImageButton overflowButton;
    /**
     * True while the type label is turned to its added side. animateFlip and setFlipped write it,
     * and the end listener and the click handlers read it.
     */
    boolean flipped = false;
    private ImageView addMark;
    public RelativeLayout typeContainer;
    public ArrayAdapter adapter;
    private ObjectAnimator flipAnimation ;

    public RecommendationViewHolder(View view,ArrayAdapter adapter) {
        this.adapter = adapter;
        this.title = (TextView) view.findViewById(ViewIds.card_recommendation_title);
        this.artist = (TextView) view
                .findViewById(ViewIds.card_recommendation_artist);
        this.type = (TextView) view.findViewById(ViewIds.card_recommendation_type);
        this.cover = (ImageView) view
                .findViewById(ViewIds.card_recommendation_cover);
        this.overflowButton = (ImageButton) view
                .findViewById(ViewIds.card_recommendation_overflow_button);
        this.addMark = (ImageView) view
                .findViewById(ViewIds.card_recommendation_add_mark);
        this.typeContainer = (RelativeLayout) view.findViewById(ViewIds.card_recommendation_type_container);

        // The card, its overflow button and its type label all report to onClick, which tells them
        // apart by view id.
        this.overflowButton.setOnClickListener(this);
        this.type.setOnClickListener(this);
        view.setOnClickListener(this);

        // animates the "flipValueAnimation" property through setFlipValueAnimation
        flipAnimation = ObjectAnimator.ofFloat(this,"flipValueAnimation",0 , 180);
        flipAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        flipAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame's float value is truncated to a whole degree and applied to the type
                // container and label.
                setFlipValueAnimation(((Float) animation.getAnimatedValue()).intValue());
            }
        });
        flipAnimation.addListener(new AnimatorListener() {

                             @Override
                             public void onAnimationStart(Animator animator) {

                             }

                             @Override
                             public void onAnimationEnd(Animator animator) {
                                 // Reached after a flip. The cast to Track relies on flips
                                 // starting from the type label or the queue menu items, which act
                                 // or appear only for DeezerTrack.
                                 if (flipped) {
                                     addToQueue((Track) data);
                                 } else {
                                     removeFromQueue((Track) data);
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
        // animateFlip sets 400 before each run, so this value is replaced before it applies.
        flipAnimation.setDuration(1000);
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setSource(MusicSource source) {this.source = source;}

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.card_recommendation) {
            // A card tap ignores any data type other than the three Deezer types.
            if (data instanceof DeezerTrack) {
                playTrack();

            } else if (data instanceof DeezerAlbum) {
                openAlbum();

            } else if (data instanceof DeezerPlaylist) {
                openPlaylist();

            }

        } else if (viewId == ViewIds.card_recommendation_overflow_button) {
            showPopupMenu(v);

        } else if (viewId == ViewIds.card_recommendation_type) {
            if (data instanceof DeezerTrack) {
                // The new state is stored before the check, so the confirmation dialog is built
                // only when flipping to the added side.
                animateFlip(flipped ? false : true);
                if (flipped) {
                    showQueueDialog();
                }
            }

        } else {
            throw new IllegalArgumentException("Unsupported view clicked : " + v);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Stays true for handled items. Unknown ids and a playlist request for non-TrackItem data
        // return false.
        boolean isMenuItemClick = true;

        int id = item.getItemId();
        if (id == ViewIds.popup_music_add_to_current_queue) {
            animateFlip(flipped ? false : true);
            if (flipped) {
                showQueueDialog();
            }

        } else if (id ==ViewIds.popup_music_remove_from_current_queue) {
            animateFlip(flipped ? false : true);
            // Besides toggling the flip, this item removes the track from the queue directly
            // instead of waiting for the animation to end.
            QueueManager.getInstance().removeTrack((Track) data);

        } else if (id == ViewIds.popup_music_add_to_playlist) {
            // The plain playlist dialog is opened only for TrackItem data, with type 0, which
            // onResult does not act on.
            if (data instanceof TrackItem) {
                PlaylistDialog playlistDialog = PlaylistDialog
                        .newInstance((TrackItem) data, 0, this);
                FragmentManager fragmentManager = ((AppCompatActivity) this.title.getContext())
                        .getSupportFragmentManager();
                playlistDialog.show(fragmentManager, "");
            } else {
                isMenuItemClick = false;
            }

        } else if (id == ViewIds.popup_music_add_to_multisource_playlist) {
            // Opened with type 10, which onResult turns into a new multisource playlist. The cast
            // to Track relies on this item being revealed only for DeezerTrack.
            PlaylistDialog playlistDialog = PlaylistDialog
                    .newInstance((Track)data, 10, this);
            FragmentManager fragmentManager = ((AppCompatActivity) this.title.getContext())
                    .getSupportFragmentManager();
            playlistDialog.show(fragmentManager, "");

        } else {
            isMenuItemClick = false;
        }

        return isMenuItemClick;
    }

    private void showPopupMenu(View targetView) {
        PopupMenu popupMenu = new PopupMenu(targetView.getContext(),
                targetView);
        popupMenu.getMenuInflater().inflate(MenuIds.popup_music_library,
                popupMenu.getMenu());

        // Items are only switched to visible, so what shows beyond these checks depends on the
        // menu resource.
        if (data instanceof TrackItem) {
            MenuItem sendToPlaylist = popupMenu.getMenu()
                    .findItem(ViewIds.popup_music_add_to_playlist);
            if (sendToPlaylist != null) {
                sendToPlaylist.setVisible(true);
            }

       }

        // The queue items and the multisource playlist item are revealed only for DeezerTrack.
        // Exactly one of add or remove is shown, chosen by the current queue contents.
        if (data instanceof DeezerTrack) {
            if (QueueManager.getInstance().containsTrack((Track)data)) {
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

            MenuItem addAllToMultisourcePlaylist = popupMenu.getMenu()
                    .findItem(ViewIds.popup_music_add_to_multisource_playlist);
            if (addAllToMultisourcePlaylist != null) {
                addAllToMultisourcePlaylist.setVisible(true);
            }
        }

        popupMenu
                .setOnMenuItemClickListener(this);

        popupMenu.show();
    }

    private void playTrack() {
        DeckManager deckManager = DeckManager.getInstance(this.title
                .getContext());
        // Loads the track onto a deck in the current AppConfig mode, then ends the hosting
        // activity with result code -10. The card's context must be an Activity for these casts.
        deckManager.loadTrack(AppConfig.getMode(), (Track) data, false);
        ((Activity) this.title.getContext())
                .setResult(-10);

        ((Activity) this.title.getContext())
                .finish();
    }

    private void openAlbum() {
        // The album and playlist screens receive the card's source, so setSource must have been
        // called before the tap.
        AlbumActivity.start(cover.getContext(), (Album) data, source);
    }

    private void openPlaylist() {
        PlaylistActivity.startForPlaylist(cover.getContext(), (Playlist) data, source);
    }

    private void showQueueDialog() {

        // Uses request code 0, message dialog_add_track, OK and cancel buttons, and no transient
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
                        // AppConfig's sample flag, which makes later addToQueue calls skip the
                        // AddTrackDialog.
                        PreferencesHelper.setAddToQueuePopupShown (typeContainer.getContext(), false);
                        AppConfig.setSampleAllowed(false);
                    }

                    @Override
                    public void onNeutralClick(int requestCode, Bundle transientData) {
                        // do nothing
                    }
                });
    }


    private void addToQueue(Track track) {

        // AddTrackDialog is shown on the platform FragmentManager only while the sample flag is
        // on; the track is appended to the queue either way.
        if (AppConfig.getSampleAllowed()) {

            AddTrackDialog addTrackPopup = AddTrackDialog.newInstance();

            addTrackPopup.show(((Activity) this.cover.getContext()).getFragmentManager(), "");
        }

        QueueManager.getInstance().appendTrack(track);
    }

    private void removeFromQueue(Track track) {
        QueueManager.getInstance().removeTrack(track);
    }


    /**
     * flipped is set before start() or reverse(), so the listener and the callers read the new
     * value.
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
     * Private; it is reached through the update listener added in the
     * constructor. The type label fades as the container turns: 0 gives alpha 1, 90 gives 0.5, 180
     * gives 0.
     */
    private void setFlipValueAnimation(int rotation) {
        Log.d(getClass().getName(), "rotation value is "+rotation);
        com.nineoldandroids.view.ViewHelper.setRotationY(this.typeContainer,rotation);
        com.nineoldandroids.view.ViewHelper.setAlpha(type, 1f - (((float)rotation)/180f));
    }

    /**
     * Snaps the label to the given side without animation or queue changes. True gives 180 degrees
     * and alpha 0; false gives 0 degrees and alpha 1.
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

        com.nineoldandroids.view.ViewHelper.setRotationY(this.typeContainer,angle);
        com.nineoldandroids.view.ViewHelper.setAlpha(type,coverAlpha);
    }

    @Override
    public void onResult(int typeList, String playlistTitle, Bundle transientData) {
        // Type 10 matches the multisource dialog. createPlaylist receives only a context, so the
        // title goes into the SourceManager state first.
        if (typeList == 10) {
            SourceManager.getInstance().getState().setPlaylistName(playlistTitle);
            PlaylistCreator.createPlaylist(cover.getContext());
        }
    }

    @Override
    public void onProgress(int typeList, Bundle transientData) {
    }
}

/*
 * Mirrors the two decks' state to the system's media controls. The constructor reads both deck
 * controllers from SSInterface and builds a broadcast PendingIntent for ACTION_MEDIA_BUTTON aimed
 * at RemoteControlReceiver. It then creates either a MediaSessionCompat wired to
 * MediaSessionCallback (API 21 and up) or a registered RemoteControlClient (API 14 to 20); below
 * 14 neither exists and the publishing steps do nothing. refreshNowPlaying picks the deck to show,
 * publishes its track metadata and then the playback state. Cover art loads asynchronously through
 * Glide into ArtworkMediaTarget or ArtworkMetadataTarget, which read defaultArt and mediaSession
 * back from this object.
 */
package com.renvoza.core.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.bumptech.glide.Glide;
import com.belberio.android.sdk.coverart.CoverArtProvider;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.renvoza.core.deck.AutomixManager;
import com.renvoza.core.deck.DeckManager;
import com.renvoza.core.receivers.RemoteControlReceiver;
import com.sdk.android.djit.datamodels.Track;

/**
 * Publishes the decks' playback state and the loaded track's metadata to a
 * media session (API 21+) or a remote control client (API 14+).
 *
 */
public class MediaSessionHelper {
    private Context appContext;
    /**
     * Decoded once in the constructor; used whenever a track has no cover URL or its cover load
     * fails.
     */
    protected Bitmap defaultArt; // to display as metadataart
    private AudioManager audioManager;
    /**
     * Non-null only when the constructor ran on API 14 to 20.
     */
    protected RemoteControlClient remoteClient; // used to handle remote
    // play/pause action
    protected MediaSessionCompat mediaSession;


    /* shared deck variables */
    static SSDefaultDeckController[] decks;
    /**
     * Supplies the automix next deck; -1 makes callers fall back to the decks' playing state to
     * choose which deck to show, play or pause.
     */
    AutomixManager deckSelector;
    private DeckManager deckManager;

    /**
     * The first controller for ids 0 and 1 is read unconditionally. Because decks is static, every
     * construction replaces the array that all instances and MediaSessionCallback read.
     */
    @SuppressLint("NewApi")
    public MediaSessionHelper(Context context, AudioManager audioManager, int default_artID) {
        this.appContext = context.getApplicationContext();
        this.audioManager = audioManager;
        defaultArt = BitmapFactory.decodeResource(appContext.getResources(), default_artID);
        deckSelector = AutomixManager.getInstance(context);
        deckManager = DeckManager.getInstance(context);
        decks = new SSDefaultDeckController[2];

        decks[0] = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(0).get(0);
        decks[1] = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(1).get(0);

        ComponentName eventReceiver = new ComponentName(appContext.getPackageName(),
                RemoteControlReceiver.class.getName());
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(eventReceiver);
        PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(appContext,
                0 /* requestCode, ignored */, mediaButtonIntent /* intent */, 0 /* flags */);

        // updateMetadata and updatePlaybackState use the same API split, so each path only touches
        // the object created here.
        if (Build.VERSION.SDK_INT >= 21) {
            setupMediaSession(context, eventReceiver, mediaPendingIntent);
        } else if (Build.VERSION.SDK_INT >= 14) {
            setupRemoteControlClient(eventReceiver, mediaPendingIntent);
        }
    }

    final boolean isAnyDeckPlaying() {
        return decks[0].getIsPlaying() || decks[1].getIsPlaying();
    }

    /**
     * On API 21 and up the flag only activates or deactivates the session, leaving the
     * PlaybackStateCompat set in setupMediaSession unchanged; on API 14 to 20 it switches the
     * client between playing and paused.
     */
    @SuppressLint("NewApi")
    public void updatePlaybackState(boolean isPlaying) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (mediaSession != null) {
                if (isPlaying) {
                    mediaSession.setActive(true);
                } else {
                    mediaSession.setActive(false);
                }
            }
        } else if (Build.VERSION.SDK_INT >= 14) {
            if (remoteClient != null) {
                if (isPlaying) {
                    remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                } else {
                    remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                }
            }
        }
    }

    /**
     * The deck shown is the automix next deck if one is set, else deck 0 when it is playing, else
     * deck 1. Example: with next deck -1, deck 0 stopped and deck 1 playing, deck 1's track is
     * shown. With no loaded track the metadata is left as it was, but the playback state is still
     * pushed.
     */
    @SuppressLint("NewApi")
    public void refreshNowPlaying() {
        int displayedDeck = 0;
        if (deckSelector.getNextDeck() != -1) {
            displayedDeck = deckSelector.getNextDeck();
        } else {
            if (!decks[0].getIsPlaying()) {
                displayedDeck = 1;
            }
        }
        Track loadedTrack = deckManager.getLoadedTrack(displayedDeck);
        if (loadedTrack != null) {
            updateMetadata(loadedTrack);
        }

        updatePlaybackState(isAnyDeckPlaying());
    }

    @SuppressLint("NewApi")
    private void setupMediaSession(Context context, ComponentName eventReceiver,
                                   PendingIntent pi) {
        mediaSession = new MediaSessionCompat(appContext, MediaSessionHelper.class.getName(),
                eventReceiver, pi);
        // The callback keeps this helper as its owner to reach decks and deckSelector.
        mediaSession.setCallback(new MediaSessionCallback(this, context));

        // handles media buttons and transport controls
        mediaSession.setFlags(3);


        mediaSession.setActive(true);
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();
        // pause, play, skip to next, play/pause and play from media id
        stateBuilder.setActions(1574L);

        mediaSession.setPlaybackState(stateBuilder.build());
    }

    @SuppressLint("NewApi")
    private void setupRemoteControlClient(ComponentName eventReceiver, PendingIntent pi) {
        // The media button receiver is registered first; then the client built on the same
        // broadcast PendingIntent is registered.
        audioManager.registerMediaButtonEventReceiver(eventReceiver);
        remoteClient = new RemoteControlClient(pi);
        remoteClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY
                | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
                | RemoteControlClient.FLAG_KEY_MEDIA_NEXT);
        audioManager.registerRemoteControlClient(remoteClient);
    }

    private void updateMetadata(final Track loadedTrack) {
        if (Build.VERSION.SDK_INT >= 21) {
            updateMediaSessionMetadata(loadedTrack);
        } else if (Build.VERSION.SDK_INT >= 14) {
            updateRemoteClientMetadata(loadedTrack);
        }
    }

    /**
     * remoteClient is non-null here because updateMetadata calls this only on API 14 to 20, where
     * the constructor created it.
     */
    @TargetApi(14)
    private void updateRemoteClientMetadata(final Track loadedTrack) {
        if (loadedTrack != null) {
            // false keeps the client's existing metadata and edits on top of it instead of
            // starting empty.
            RemoteControlClient.MetadataEditor remoteEditor = remoteClient.editMetadata(false);

            remoteEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE,
                    loadedTrack.getTrackName());
            remoteEditor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM,
                    loadedTrack.getTrackAlbum());
            remoteEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST,
                    loadedTrack.getTrackArtist());
            remoteEditor.putLong(MediaMetadataRetriever.METADATA_KEY_DURATION,
                    loadedTrack.getTrackDuration());

            // Track playing
            if (isAnyDeckPlaying()) {
                // The playback state and transport flags are refreshed along with the metadata;
                // refreshNowPlaying sets the same state again right after.
                remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
            } else {
                remoteClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
            }
            remoteClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY
                    | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
                    | RemoteControlClient.FLAG_KEY_MEDIA_NEXT);

            // With a null URL the default art is applied synchronously; otherwise the editor stays
            // open until the Glide target applies it.
            String artworkUrl = CoverArtProvider.getInstance(appContext).getCoverUrl(loadedTrack, 500, 500);
            if (artworkUrl == null) {
                // getConfig can be null, so ARGB_8888 is the fallback for the immutable copy given
                // to the editor.
                Bitmap.Config config = defaultArt.getConfig() != null ? defaultArt.getConfig()
                        : Bitmap.Config.ARGB_8888;

                remoteEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK,
                        defaultArt.copy(config, false));

                    remoteEditor.apply();
                } else
                    {
                        Glide.with(appContext)
                            .load(artworkUrl)
                            .asBitmap()
                            .centerCrop()
                            .into(new ArtworkMetadataTarget(this, remoteEditor));
                    }
        }
    }

    @TargetApi(21)
    private void updateMediaSessionMetadata(final Track loadedTrack) {
        if (loadedTrack != null) {
            // A fresh builder on each call, so fields from a previous track never carry over.
            MediaMetadataCompat.Builder mediaMetadataBuilder = new MediaMetadataCompat.Builder();

            String artworkUrl = CoverArtProvider.getInstance(appContext).getCoverUrl(loadedTrack, 500, 500);

            mediaMetadataBuilder.putString(android.media.MediaMetadata.METADATA_KEY_DISPLAY_TITLE,
                    loadedTrack.getTrackName());
            mediaMetadataBuilder.putString(android.media.MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE,
                    loadedTrack.getTrackArtist());
            mediaMetadataBuilder.putString(android.media.MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI,
                    artworkUrl); // notification cover
            mediaMetadataBuilder.putLong(android.media.MediaMetadata.METADATA_KEY_DURATION,
                    loadedTrack.getTrackDuration());
            mediaMetadataBuilder.putString(android.media.MediaMetadata.METADATA_KEY_TITLE,
                    loadedTrack.getTrackName());
            mediaMetadataBuilder.putString(android.media.MediaMetadata.METADATA_KEY_ARTIST,
                    loadedTrack.getTrackArtist());

            // Without a URL the metadata is published now with the default art. With one, nothing
            // is published until ArtworkMediaTarget finishes, so the session keeps showing the
            // previous metadata while the cover loads.
            if (artworkUrl == null) {
                mediaMetadataBuilder.putBitmap(android.media.MediaMetadata.METADATA_KEY_ART, defaultArt);
                mediaSession.setMetadata(mediaMetadataBuilder.build());
            } else {
                Glide.with(appContext)
                    .load(artworkUrl)
                    .asBitmap()
                    .centerCrop()
                    .into(new ArtworkMediaTarget(this, mediaMetadataBuilder));
            }
        }
    }
}

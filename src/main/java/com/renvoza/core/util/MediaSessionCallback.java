/*
 * Turns media session transport commands into deck actions: play starts one deck when none is
 * playing, pause pauses one deck, and skip asks the automix manager for a transition. The deck is
 * the owner's automix next deck, or, when there is none, is chosen from the playing state of the
 * owner's two deck controllers.
 */
package com.renvoza.core.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;

import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.renvoza.core.receivers.RemoteControlReceiver;

class MediaSessionCallback extends MediaSessionCompat.Callback {
        final MediaSessionHelper owner;
        final Context context;

        MediaSessionCallback(MediaSessionHelper owner, Context context){
            this.owner = owner;
            this.context = context;
        }

        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {

            // super still runs first, so its default handling happens; for ACTION_MEDIA_BUTTON
            // intents the returned value is then replaced by RemoteControlReceiver's result.
            boolean result = super.onMediaButtonEvent(mediaButtonEvent);

            if (mediaButtonEvent != null
                    && Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                result = RemoteControlReceiver.handleMediaButtonIntent(context, mediaButtonEvent);
            }

            return result;
        }

        @Override
        public void onPlay() {
            if (!owner.isAnyDeckPlaying()) {
                int nextDeck = owner.deckSelector.getNextDeck();
                if (nextDeck == -1) {
                    // Inside this branch no deck is playing, so this fallback always yields deck
                    // 1.
                    nextDeck = owner.decks[0].getIsPlaying() ? 0 : 1;
                }
                ((SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(nextDeck).get(0)).play();
            }
        }

        @Override
        public void onPause() {
            int nextDeck = owner.deckSelector.getNextDeck();
            if (nextDeck == -1) {
                // Example: with no next deck and deck 0 playing, deck 0 is paused; otherwise deck
                // 1 is paused.
                nextDeck = owner.decks[0].getIsPlaying() ? 0 : 1;
            }
            ((SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(nextDeck).get(0)).pause();
        }
        @Override
        public void onSkipToNext() {
            owner.deckSelector.tryStartTransition();
        }

    }

/*
 * Maps media button key-down events onto the two decks and automix. onReceive passes on only media
 * button broadcasts. NotificationPlayerReceiver calls the static handler directly with a built
 * event.
 */
package com.renvoza.core.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.renvoza.core.deck.AutomixManager;

/**
 * Media buttons (headset, lock screen): play/pause toggles the decks that play (or deck A), next
 * starts the automix transition.
 */
public class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            handleMediaButtonIntent(context, intent);
        }
    }

    /** Acts on a key-down media button event; true when the key was one it handles. */
    public static boolean handleMediaButtonIntent(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Key-up and missing events return false, so a press, which sends down and then up, acts
        // once.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                // Holds the last deck found playing. Both decks are checked, so two playing decks
                // are both paused.
                SSDefaultDeckController playing = null;
                for (int deck = 0; deck < 2; deck++) {
                    SSDefaultDeckController controller = deck(deck);
                    if (controller.getIsPlaying()) {
                        playing = controller;
                        // A play key never pauses a deck that already plays.
                        if (event.getKeyCode() != KeyEvent.KEYCODE_MEDIA_PLAY) {
                            controller.pause();
                        }
                    }
                }
                // Example: play/pause with only deck B playing pauses B and leaves A stopped. With
                // nothing playing, it starts deck A. A pause key with nothing playing changes
                // nothing but still returns true.
                if (playing == null && event.getKeyCode() != KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    deck(0).play();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                AutomixManager.getInstance(context).tryStartTransition();
                return true;
            default:
                return false;
        }
    }

    private static SSDefaultDeckController deck(int deckId) {
        // Uses the first controller registered for the deck id.
        return (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(deckId).get(0);
    }
}

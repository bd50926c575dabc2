package com.renvoza.core.utils;

import android.media.AudioManager;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;

/**
 * Audio focus of the deck screen: when another app takes the audio for good, both decks pause.
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            for (int deck = 0; deck < 2; deck++) {
                SSDeckController controller = SSInterface.getInstance().getDeckControllersForId(deck).get(0);
                if (controller.getIsPlaying()) {
                    controller.pause();
                }
            }
        }
    }
}

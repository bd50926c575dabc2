package com.renvoza.core.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;

/**
 * Makes RemoteControlReceiver the receiver of the media buttons again (when the library closes
 * and the decks are in front).
 */
public class PlaybackReceiverRegistrar {

    public static void register(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.registerMediaButtonEventReceiver(new ComponentName(context, RemoteControlReceiver.class));
    }
}

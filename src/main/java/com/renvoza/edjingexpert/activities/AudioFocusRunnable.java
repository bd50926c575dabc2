/*
 * Applies one deck's play state to its play button and refreshes the playback service from the
 * application context. When the deck is playing, it also requests music audio focus through the
 * activity's audio manager and focus listener.
 */
package com.renvoza.edjingexpert.activities;

import android.media.AudioManager;

import com.renvoza.core.services.PlaybackService;

class AudioFocusRunnable implements Runnable {

  /* Fields */ 
    final PlatineActivity activity;
    /**
     * Indexes activity.deckPlayButtons, so it must be a valid deck index.
     */
    final int index; // deck index
    final boolean playing; 

    AudioFocusRunnable(PlatineActivity activity, int index, boolean playing) {
        this.activity = activity;
        this.index = index;
        this.playing = playing;
    }

    @Override
    public void run() {
        activity.deckPlayButtons[index].setChecked(playing);
        PlaybackService.update(activity.getApplicationContext());

        if (playing) {
            // Focus is requested only on the playing branch. AUDIOFOCUS_GAIN on STREAM_MUSIC asks
            // for lasting focus, and later focus changes are delivered to
            // activity.audioFocusListener.
            int result = activity.audioManager.requestAudioFocus(activity.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            switch (result) {
                case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                    break;
                case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                    break;
            }
        }
    }
}

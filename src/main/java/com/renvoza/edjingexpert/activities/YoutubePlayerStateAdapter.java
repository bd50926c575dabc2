/*
 * Playback listener for the YouTube player screen whose callbacks are all empty. Buffering, play,
 * pause, seek and stop events are received and ignored.
 */
package com.renvoza.edjingexpert.activities;

class YoutubePlayerStateAdapter implements com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener {

    final YoutubePlayerActivity activity;

    YoutubePlayerStateAdapter(YoutubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBuffering(boolean playing) {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onSeekTo(int reason) {

    }

    @Override
    public void onStopped() {

    }
}

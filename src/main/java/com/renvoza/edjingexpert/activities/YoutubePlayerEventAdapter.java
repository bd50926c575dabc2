/*
 * Player state listener for the YouTube player screen whose callbacks are all empty. Loading, ads,
 * errors and the start or end of a video are received and ignored.
 */
package com.renvoza.edjingexpert.activities;

class YoutubePlayerEventAdapter implements com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener {

    final YoutubePlayerActivity activity;

    YoutubePlayerEventAdapter(YoutubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onError(com.google.android.youtube.player.YouTubePlayer.ErrorReason errorReason) {

    }

    @Override
    public void onLoaded(String name) {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {

    }
}

package com.renvoza.edjingexpert.activities;

/**
 * Every callback is left empty, so state changes reported here are ignored.
 */
class YoutubePlayerStateAdapter implements com.google.android.youtube.player.h {

    final YoutubePlayerActivity activity;

    YoutubePlayerStateAdapter(YoutubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(boolean playing) {

    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void a(int reason) {

    }

    @Override
    public void c() {

    }
}

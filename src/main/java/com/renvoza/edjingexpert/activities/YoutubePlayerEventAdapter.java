package com.renvoza.edjingexpert.activities;

/**
 * All callbacks have empty bodies, so every event reported here is ignored and the activity is
 * never touched.
 */
class YoutubePlayerEventAdapter implements com.google.android.youtube.player.i {

    final YoutubePlayerActivity activity;

    YoutubePlayerEventAdapter(YoutubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(com.google.android.youtube.player.f errorReason) {

    }

    @Override
    public void a(String name) {

    }

    @Override
    public void b() {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }
}

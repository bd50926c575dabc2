package com.renvoza.edjingexpert.activities;

import android.content.Intent;
import android.os.Bundle;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.d;
import com.google.android.youtube.player.e;

/**
 * Plays one video taken from the "BUNDLE.video_id" extra.
 */
public class YoutubePlayerActivity extends com.google.android.youtube.player.b_2
        implements com.google.android.youtube.player.g {

    private String videoId;

    /*Listeners*/
    private com.google.android.youtube.player.h stateListener = new YoutubePlayerStateAdapter(this);
    /**
     * Created once per activity instance and attached again on every successful player
     * initialization.
     */
    private com.google.android.youtube.player.i playbackListener = new YoutubePlayerEventAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_player);

        Intent intent = getIntent();
        // Launching without any extras makes bundle null and throws on the next line.
        Bundle bundle = intent.getExtras();
        videoId = bundle.getString("BUNDLE.video_id");

        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youtube_player);
        playerView.a("YOUR_YOUTUBE_API_KEY", this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void a(com.google.android.youtube.player.j provider, d youTubeInitializationResult) {

    }

    @Override
    public void a(com.google.android.youtube.player.j provider, e youTubePlayer, boolean wasRestored) {
        youTubePlayer.a(playbackListener);
        youTubePlayer.a(stateListener);

        youTubePlayer.a(true);
        youTubePlayer.b(false);

        // videoId is handed over only on a fresh initialization. A restored player keeps whatever
        // state it restored.
        if (!wasRestored) {
            youTubePlayer.a(videoId);
        }
    }
}

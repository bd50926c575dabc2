/*
 * Plays one YouTube video full screen. onCreate reads the video id from the intent extras and
 * initializes the player view with this activity as its listener. On success the player gets its
 * state and playback listeners, is forced to fullscreen with the toggle hidden, and loads the
 * video unless it restored its own state. Initialization failure is not acted on. onResume and
 * onPause pair the app activation logging.
 */
package com.renvoza.edjingexpert.activities;

import android.content.Intent;
import android.os.Bundle;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public class YoutubePlayerActivity extends com.google.android.youtube.player.YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {

    private String videoId;

    /*Listeners*/
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YoutubePlayerStateAdapter(this);
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YoutubePlayerEventAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_player);

        Intent intent = getIntent();
        // The launching intent must carry extras; getExtras returns null when it has none.
        Bundle bundle = intent.getExtras();
        videoId = bundle.getString("BUNDLE.video_id");

        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.youtube_player);
        // The outcome arrives later through onInitializationSuccess or onInitializationFailure on
        // this activity.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);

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
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(playbackEventListener);

        youTubePlayer.setFullscreen(true);
        // Hiding the button keeps the user from leaving fullscreen through the player controls.
        youTubePlayer.setShowFullscreenButton(false);

        // When the player restored its own state, loading again would restart the video, so
        // loadVideo runs only on a fresh player.
        if (!wasRestored) {
            youTubePlayer.loadVideo(videoId);
        }
    }
}

/*
 * A startup screen that initializes the sound system on a background task while a splash is shown,
 * then opens the main deck screen in a fresh task. onCreate records the start time and runs the
 * init task. showSplash either waits out the rest of a 2500 ms minimum, when the tutorial library
 * reports the tutorial as already played, or fades the logo and wires buttons to continue or start
 * the tutorial. startMain passes push or local-notification opens and a first-opening flag on to
 * the main screen, then finishes this one.
 */
package com.renvoza.edjingexpert.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.belberio.android.sdk.dynamictuto.library.TutorialView;
import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.SSLifeCycleManager;
import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemCrossfaderMode;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.BuildFlags;
import com.facebook.appevents.AppEventsLogger;

public class LoadingActivity extends Activity {

    /**
     * Wall-clock time at creation; showSplash uses it to shorten the splash by however long
     * loading took.
     */
    private long startTime;

    ObjectAnimator fadeAnimator;
    private ObjectAnimator logoFadeAnimator;

    /**
     * These fields and the sound system references below are package-private and start null; this
     * class never assigns them.
     */
    SSLifeCycleManager lifeCycleManager = null;
    SSInterface soundSystem = null;
    SSDefaultDeckController leftDeckController = null;
    SSDefaultDeckController rightDeckController = null;
    SSTurntableInterface turntableInterface = null;

    private ObjectAnimator liteAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_loading);
        // Keeps the display on while loading runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SoundSystemInitTask soundSystemInitTask = new SoundSystemInitTask(this);
        // From API 11 the task runs on the thread-pool executor instead of the default serial one;
        // older versions only have execute().
        if (Build.VERSION.SDK_INT >= 11) {
            soundSystemInitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            soundSystemInitTask.execute();
        }
    }

    /**
     * Unlike the settings screen's zero-based mapping, positions here start at 1: 1 is standard
     * and 8 is scratch cut, the same order as the mode values the curve preference draws. 0 or
     * anything above 8 throws IllegalStateException.
     */
    SoundSystemCrossfaderMode modeForPosition(int position) {
        SoundSystemCrossfaderMode mode;

        switch (position) {
            case 1:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_STANDARD;
                break;

            case 2:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_INTERMEDIATE;
                break;

            case 3:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_DIPPED;
                break;

            case 4:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_CONSTANT_POWER;
                break;

            case 5:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_SLOW_FADE;
                break;

            case 6:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_SLOW_CUT;
                break;

            case 7:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_FAST_CUT;
                break;

            case 8:
                mode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_SCRATCH_CUT;
                break;

            default:
                throw new IllegalStateException("Selected position is not manage.");
        }

        return mode;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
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

    public void showSplash() {

        // Example: if loading took 900 ms, the delay is 2500 - 900 = 1600 ms. If it took 3000 ms,
        // the result is -500, which is clamped to 0, so the next step is posted at once.
        long currentTime = System.currentTimeMillis();
        long duration = 2500L;
        long elapsedTime = currentTime - startTime;
        long reducedDuration = duration - elapsedTime;

        if (reducedDuration < 0) {
            reducedDuration = 0L;
        }

        if (TutorialView.isAlreadyPlayed(this, true)) {
            // new Handler() binds to the calling thread's looper, so this branch must run on a
            // thread that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new LoadingDelayRunnable(this), reducedDuration);
        } else {
            ImageView logoSplash = (ImageView) findViewById(R.id.splash_logo_renvoza);

            AnimatorSet animatorSet = new AnimatorSet();
            // This path ignores elapsed time: the fade always waits a fixed 2500 ms, then runs for
            // 800 ms at a linear rate.
            animatorSet.setStartDelay(2500L);
            animatorSet.setDuration(800L);
            animatorSet.setInterpolator(new LinearInterpolator());

            logoFadeAnimator = ObjectAnimator.ofFloat(logoSplash, "alpha", 1f, 0f);

            logoFadeAnimator.addListener(new SplashFadeInListener(this, logoSplash));

            // In debug builds a second view, splash_lite_edition, fades out together with the logo
            // in the same set.
            if (BuildFlags.DEBUG) {
                ImageView logoSplashLite = (ImageView) findViewById(R.id.splash_lite_edition);

                liteAnimator = ObjectAnimator.ofFloat(logoSplashLite, "alpha", 1f, 0f);
                animatorSet.playTogether(logoFadeAnimator, liteAnimator);
            } else {
                animatorSet.play(logoFadeAnimator);
            }
            // Started before the buttons below are wired, and those buttons respond without
            // waiting for the fade to end.
            animatorSet.start();

            (findViewById(R.id.btn_mix_right_now)).setOnClickListener(new LoadingContinueClickListener(
                    this));
            (findViewById(R.id.btn_start_tuto)).setOnClickListener(new TutorialStartClickListener(
                    this));
        }
    }

    void startMain(boolean isFirstOpening) {

        // Targets PlatineActivity through the application context.
        Intent i = new Intent().setClass(getApplicationContext(), PlatineActivity.class);

        // start PlatineActivity in a new, cleared task
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Only these two actions are carried over, each with the launching extras; for any other
        // action the new intent gets no action. The first-opening flag is always added.
        if ("com.parse.push.intent.OPEN".equals(getIntent().getAction())) {
            i.setAction("com.parse.push.intent.OPEN");
            i.putExtras(getIntent().getExtras());
        } else if ("LocalNotificationBuilder.ACTION_LOCAL_NOTIFICATION_OPEN".equals(getIntent().getAction())) {
            i.setAction("LocalNotificationBuilder.ACTION_LOCAL_NOTIFICATION_OPEN");
            i.putExtras(getIntent().getExtras());
        }

        i.putExtra("Bundle.BUNDLE_KEY_FIRST_OPENING", isFirstOpening);
        startActivity(i);
        // This screen finishes right after the start, and the transition override replaces the
        // default animation with fade in and fade out.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}

/*
 * Starts the sound system off the main thread while the loading screen is shown, then shows the
 * splash when it is done. On the first launch, before the engine starts, it reads the engine's
 * default values and writes them into the shared preferences. On later launches it does the
 * reverse and pushes the saved preferences into the engine defaults before starting. In both cases
 * it then builds two deck controllers and a turntable interface, stores them on the
 * LoadingActivity and subscribes them to the SSInterface instance. The post step on the main
 * thread hands over to the splash and the deck manager.
 */
package com.renvoza.edjingexpert.activities;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;
import com.belberio.android.sdk.soundsystem.library.SSLifeCycleManager;
import com.belberio.android.sdk.soundsystem.library.SSTurntableInterface;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemCrossfaderMode;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemCueJumpMode;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemDefaultValues;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemInitializer;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemLoopJumpMode;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemScratchMode;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemSeekMode;
import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.core.deck.DeckManager;

import java.util.Arrays;

class SoundSystemInitTask extends AsyncTask<Void, Void, Void> {

    final LoadingActivity activity;

    SoundSystemInitTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on a background thread; the result is always null.
        return initSoundSystem(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the main thread after doInBackground returns, so UI work such as showing the
        // splash belongs in onInitFinished and not in initSoundSystem.
        onInitFinished(aVoid);
    }

    /**
     * The engine must be started, or already running, before SSInterface is read and controllers
     * are subscribed. The first-launch flag is read once into a local, so the later turntable
     * block takes the same branch even though the stored key is cleared in between.
     */
    protected Void initSoundSystem(Void... params) {
        SoundSystemInitializer lSSInitializer;

        Resources resources = activity.getResources();

        // On API levels above 19, the XML defaults are loaded into preferences; with readAgain
        // false, this runs once and keeps any values already saved.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            PreferenceManager.setDefaultValues(activity.getApplicationContext(), R.xml.activity_settings, false);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // A missing key means first launch, hence the true default. The same key spelling is
        // written back as false further down.
        boolean firstLaunch = prefs.getBoolean("first_laucn", true);

        // The singleton is stored on the activity on every run, whether or not the engine is
        // already up.
        activity.lifeCycleManager = SSLifeCycleManager.getInstance();

        // When the engine is already running, no defaults are synced in either direction; only
        // controllers and turntable settings are rebuilt below.
        if (!SSLifeCycleManager.getInstance().getIsSoundSystemStarted()) {

            lSSInitializer = SSLifeCycleManager.getInstance().getDefaultSoundSystemInitializer();
            lSSInitializer.getReloadResetParams().setPitch(true);

            SharedPreferences.Editor editor = prefs.edit();

            if (firstLaunch) {
                SoundSystemDefaultValues soundSystemDefaultValues = lSSInitializer.getDefaultValues();

                boolean loopOnBeat = soundSystemDefaultValues.getLoopJumpMode() == SoundSystemLoopJumpMode.SOUND_SYSTEM_LOOP_JUMP_MODE_WAITSCALEBPM.getValue();
                // Only the first deck's cue jump mode is sampled; any value other than standard
                // counts as cue on beat.
                boolean cueOnBeat = (soundSystemDefaultValues.getCuejumpMode())[0] != SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_STANDARD.getValue();
                boolean pitchLock = soundSystemDefaultValues.isPitchSolaActif();
                boolean slip = soundSystemDefaultValues.getScratchMode() == SoundSystemScratchMode.SOUND_SYSTEM_SCRATCH_MODE_SLEEP.getValue();
                boolean seekOnBeat = soundSystemDefaultValues.getSeekMode() == SoundSystemSeekMode.SOUND_SYSTEM_SEEK_MODE_BEATSCALED.getValue();
                // Freeze mode is compared as an enum, while the other modes compare int values.
                boolean freezeOnBeat = (soundSystemDefaultValues.getFreezeJumpMode() == SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_BEATSCALE);

                editor.putBoolean(resources.getString(R.string.prefKeyLoopOnBeat), loopOnBeat);
                editor.putBoolean(resources.getString(R.string.prefKeyCueOnBeat), cueOnBeat);
                editor.putBoolean(resources.getString(R.string.prefKeyPitchLockDefault), pitchLock);
                // No engine default is read for the pitch interval; it is seeded with a fixed 0.3.
                editor.putFloat(resources.getString(R.string.prefKeyManagePitchInterval), 0.3f);
                editor.putBoolean(resources.getString(R.string.prefKeySlip), slip);
                editor.putBoolean(resources.getString(R.string.prefKeySeekOnBeat), seekOnBeat);
                editor.putBoolean(resources.getString(R.string.prefKeyFreezeBeatScale), freezeOnBeat);

                editor.putBoolean("first_laucn", false);

                // apply updates the in-memory preferences at once and writes to disk later, so the
                // reads further down already see these values.
                editor.apply();
            } else {
                SoundSystemDefaultValues soundSystemDefaultValues = lSSInitializer.getDefaultValues();
                // Each boolean preference selects one of two engine mode values. The fallbacks for
                // a missing key differ: true for seek and freeze, false for the others.
                soundSystemDefaultValues.setLoopJumpMode(prefs.getBoolean(resources.getString(R.string.prefKeyLoopOnBeat), false) ? SoundSystemLoopJumpMode.SOUND_SYSTEM_LOOP_JUMP_MODE_WAITSCALEBPM.getValue() : SoundSystemLoopJumpMode.SOUND_SYSTEM_LOOP_JUMP_MODE_STANDARD.getValue());

                // Same cue jump mode for all 4 decks
                int lNewCueJumpMode = prefs.getBoolean(resources.getString(R.string.prefKeyCueOnBeat), false) ? SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_BEATSCALE.getValue() : SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_STANDARD.getValue();
                // One entry per deck, so with cue on beat enabled all four hold the beat-scale
                // value.
                int[] lNewArrayCueJumpValues = new int[4];
                Arrays.fill(lNewArrayCueJumpValues, lNewCueJumpMode);
                soundSystemDefaultValues.setCuejumpMode(lNewArrayCueJumpValues);

                soundSystemDefaultValues.setSeekMode(prefs.getBoolean(resources.getString(R.string.prefKeySeekOnBeat), true) ? SoundSystemSeekMode.SOUND_SYSTEM_SEEK_MODE_BEATSCALED.getValue() : SoundSystemSeekMode.SOUND_SYSTEM_SEEK_MODE_STANDARD.getValue());
                soundSystemDefaultValues.setPitchSolaActif(prefs.getBoolean(resources.getString(R.string.prefKeyPitchLockDefault), false));
                soundSystemDefaultValues.setPitch(1.0f);
                soundSystemDefaultValues.setScratchMode(prefs.getBoolean(resources.getString(R.string.prefKeySlip), false) ? SoundSystemScratchMode.SOUND_SYSTEM_SCRATCH_MODE_SLEEP.getValue() : SoundSystemScratchMode.SOUND_SYSTEM_SCRATCH_MODE_STANDARD.getValue());
                soundSystemDefaultValues.setFreezeJumpMode(prefs.getBoolean(resources.getString(R.string.prefKeyFreezeBeatScale), true) ? SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_BEATSCALE : SoundSystemCueJumpMode.SOUND_SYSTEM_CUE_JUMP_MODE_STANDARD);
                // The edited defaults are set back before startSoundSystem so the engine starts
                // with them.
                lSSInitializer.setDefaultValues(soundSystemDefaultValues);
            }

            SSLifeCycleManager.getInstance().startSoundSystem(lSSInitializer);
        }
        activity.soundSystem = SSInterface.getInstance();

        activity.leftDeckController = new SSDefaultDeckController(0);
        activity.rightDeckController = new SSDefaultDeckController(1);

        // Seek mode on both decks, taken from the saved preference
        SoundSystemSeekMode lSeekMode = prefs.getBoolean(resources.getString(R.string.prefKeySeekOnBeat), true) ? SoundSystemSeekMode.SOUND_SYSTEM_SEEK_MODE_BEATSCALED : SoundSystemSeekMode.SOUND_SYSTEM_SEEK_MODE_STANDARD;
        activity.leftDeckController.setSeekMode(lSeekMode);
        activity.rightDeckController.setSeekMode(lSeekMode);

        activity.turntableInterface = new SSTurntableInterface();
        activity.soundSystem.subscribeTurntable(activity.turntableInterface);
        activity.soundSystem.subscribeController(activity.leftDeckController);
        activity.soundSystem.subscribeController(activity.rightDeckController);

        // Load precueing rendering
        activity.turntableInterface.setPrecueingRenderingON(prefs.getBoolean(activity.getString(R.string.prefKeySplit), false));

        // Slip
        if (prefs.getBoolean(activity.getString(R.string.prefKeySlip), false)) {
            // Scratch mode is applied on every run, even when the engine was already started, so
            // the saved slip preference always reaches both controllers.
            activity.leftDeckController.setScratchMode(SoundSystemScratchMode.SOUND_SYSTEM_SCRATCH_MODE_SLEEP);
            activity.rightDeckController.setScratchMode(SoundSystemScratchMode.SOUND_SYSTEM_SCRATCH_MODE_SLEEP);
        } else {
            activity.leftDeckController.setScratchMode(SoundSystemScratchMode.SOUND_SYSTEM_SCRATCH_MODE_STANDARD);
            activity.rightDeckController.setScratchMode(SoundSystemScratchMode.SOUND_SYSTEM_SCRATCH_MODE_STANDARD);
        }

        // This reuses the flag read at the start, which is still true on the first launch even
        // though the stored key has been cleared by now.
        if (firstLaunch) {
            SharedPreferences.Editor editor = prefs.edit();
            // Controller 0 of the turntable list is the source for split, crossfader curve and
            // precueing gain.
            boolean split = SSInterface.getInstance().getTurntableControllers().get(0).getIsPrecueingRenderingON();
            editor.putBoolean(resources.getString(R.string.prefKeySplit), split);
            // The curve is saved as the mode's int value. On later launches,
            // activity.modeForPosition turns it back into a mode.
            editor.putInt(resources.getString(R.string.prefKeyCrossfaderCurves), SSInterface.getInstance().getTurntableControllers().get(0).getCrossFaderMode().getValue());
            editor.putFloat(resources.getString(R.string.prefKeyManagePrecueingVolume), activity.turntableInterface.getPrecueingGain());
            editor.apply();
        } else {
            SSInterface.getInstance().getTurntableControllers().get(0).setPrecueingRenderingON(prefs.getBoolean(resources.getString(R.string.prefKeySplit), false));
            // The 0.5 fallback applies only when no gain has been saved.
            activity.turntableInterface.setPrecueingGain(prefs.getFloat(resources.getString(R.string.prefKeyManagePrecueingVolume), 0.5f));
            SSInterface.getInstance().getTurntableControllers().get(0).setCrossFaderMode(activity.modeForPosition(prefs.getInt(resources.getString(R.string.prefKeyCrossfaderCurves), SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_STANDARD.getValue())));
        }
        return null;
    }

    protected void onInitFinished(Void aVoid) {
        // Runs on the main thread; the deck manager is told to apply BPM once its data is ready.
        activity.showSplash();
        DeckManager.getInstance(activity.getApplicationContext()).applyBpmWhenDataReady();
    }
}

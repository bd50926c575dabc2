// Stand-in of the native DJ audio engine (not rebuilt here): one deck of the engine. As in the engine,
// the state lives per deck id, so every controller of a deck reads and drives the same deck. Positions
// are in samples at 44.1 kHz and advance with the clock while playing; observers are called on the
// main thread.
package com.belberio.android.sdk.soundsystem.library;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.belberio.android.sdk.soundsystem.library.event.*;
import com.belberio.android.sdk.soundsystem.library.utils.SSUtils;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemDefaultValues;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemLoopJumpMode;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemPitchMode;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SSDeckController {
    static final float SAMPLE_RATE = 44100f;
    private static final Deck[] DECKS = new Deck[4];

    final Deck d;
    private final int deckId;

    SSDeckController(int deckId) {
        this.deckId = deckId;
        synchronized (DECKS) {
            if (DECKS[deckId] == null) {
                DECKS[deckId] = new Deck(this);
            }
            d = DECKS[deckId];
        }
    }

    /** A fresh engine start gives fresh decks; stopping it stops them. */
    static void resetDecks(boolean stop) {
        synchronized (DECKS) {
            for (Deck deck : DECKS) {
                if (deck != null && stop) deck.owner.pause();
            }
            if (!stop) Arrays.fill(DECKS, null);
        }
    }

    static Deck deckOrNull(int id) {
        synchronized (DECKS) {
            return id >= 0 && id < DECKS.length ? DECKS[id] : null;
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static final class Deck {
        final SSDeckController owner;
        final Handler handler = new Handler(Looper.getMainLooper());
        final List<SSAnalyseObserver> analyseObs = new CopyOnWriteArrayList<>();
        final List<SSPlayingStatusObserver> playingObs = new CopyOnWriteArrayList<>();
        final List<SSLoadAudioItemObserver> loadObs = new CopyOnWriteArrayList<>();
        final List<SSGainObserver> gainObs = new CopyOnWriteArrayList<>();
        final List<SSEqualizerObserver> eqObs = new CopyOnWriteArrayList<>();
        final List<SSAbsorbObserver> absorbObs = new CopyOnWriteArrayList<>();
        final List<SSEchoObserver> echoObs = new CopyOnWriteArrayList<>();
        final List<SSSchroderReverberationObserver> reverbObs = new CopyOnWriteArrayList<>();
        final List<SSBeatGridObserver> beatGridObs = new CopyOnWriteArrayList<>();
        final List<SSPitchObserver> pitchObs = new CopyOnWriteArrayList<>();
        final List<SSContinuousSynchronisationObserver> syncObs = new CopyOnWriteArrayList<>();
        final List<SSDeckPrecueingObserver> precueingObs = new CopyOnWriteArrayList<>();
        final List<SSManualCorrectionObserver> manualObs = new CopyOnWriteArrayList<>();

        volatile boolean loaded, playing, computed, scratch;
        volatile int durationMs;
        volatile double pos;
        volatile long since;
        volatile float bpm, pitch;
        SoundSystemPitchMode pitchMode;
        SoundSystemLoopJumpMode loopJumpMode;
        float gain = .5f, eqLow = .5f, eqMed = .5f, eqHigh = .5f, absorbFreq = .5f, echoGain = .5f, rvt = .5f, dryWet = .5f;
        boolean absorb, echo, echoOut, reverb, beatGrid, roll, loop, sync, precueing;
        double loopIn;
        float scratchAngle;
        long lastTap;
        final float[] cues = new float[8];
        final boolean[] cuePress = new boolean[8];

        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (!playing) return;
                if (!loop && owner.getReadPosition() >= durationMs * SAMPLE_RATE / 1000.0) {
                    owner.pause();
                    post(() -> { for (SSPlayingStatusObserver o : playingObs) o.onEndOfMusic(owner); });
                } else {
                    handler.postDelayed(this, 50);
                }
            }
        };

        Deck(SSDeckController owner) {
            this.owner = owner;
            SoundSystemDefaultValues dv = SSLifeCycleManager.getInstance().initializer.getDefaultValues();
            pitch = dv.getPitch();
            pitchMode = dv.isPitchSolaActif() ? SoundSystemPitchMode.SOUND_SYSTEM_MODE_SOLA : SoundSystemPitchMode.SOUND_SYSTEM_MODE_NORMAL;
            loopJumpMode = SoundSystemLoopJumpMode.values()[dv.getLoopJumpMode() == 1 ? 1 : 0];
        }
    }

    /** Takes the running position as the new base (before a change of pitch, loop or play state). */
    void settle() {
        d.pos = getReadPosition();
        d.since = SystemClock.uptimeMillis();
    }

    public int getDeckIdentifier() { return deckId; }
    public float getBPM() { return d.bpm; }
    public float getPitch() { return d.pitch; }
    public boolean getIsPlaying() { return d.playing; }
    public boolean getIsLoaded() { return d.loaded; }
    public boolean getIsComputationComplete() { return d.computed; }

    public void setPitch(final float pitch) {
        settle();
        d.pitch = pitch;
        post(() -> { for (SSPitchObserver o : d.pitchObs) o.onPitchChanged(pitch, this); });
    }

    public double getReadPosition() {
        double p = d.pos;
        if (d.playing && !d.scratch) p += (SystemClock.uptimeMillis() - d.since) * SAMPLE_RATE / 1000.0 * d.pitch;
        if (d.loop && d.bpm > 0) {
            double length = SSUtils.getLoopBpmMultipleForDeck(this) * SAMPLE_RATE * 60 / d.bpm;
            if (length > 0 && p > d.loopIn + length) p = d.loopIn + (p - d.loopIn) % length;
        }
        return Math.max(0, Math.min(p, d.durationMs * SAMPLE_RATE / 1000.0));
    }

    public void play() {
        if (!d.loaded || d.playing) return;
        d.since = SystemClock.uptimeMillis();
        d.playing = true;
        firePlaying(true);
        d.handler.removeCallbacks(d.tick);
        d.handler.postDelayed(d.tick, 50);
    }

    public void pause() {
        if (!d.playing) return;
        settle();
        d.playing = false;
        firePlaying(false);
    }

    private void firePlaying(final boolean playing) {
        post(() -> { for (SSPlayingStatusObserver o : d.playingObs) o.onPlayingStatusDidChange(playing, this); });
    }

    public float getGain() { return d.gain; }
    public void setGain(final float v) {
        d.gain = v;
        post(() -> { for (SSGainObserver o : d.gainObs) o.onGainChanged(v, this); });
    }

    public float getEqLowGain() { return d.eqLow; }
    public float getEqMedGain() { return d.eqMed; }
    public float getEqHighGain() { return d.eqHigh; }
    public void setEqLowGain(final float v) {
        d.eqLow = v;
        post(() -> { for (SSEqualizerObserver o : d.eqObs) o.onEqLowGainChanged(v, this); });
    }
    public void setEqMedGain(final float v) {
        d.eqMed = v;
        post(() -> { for (SSEqualizerObserver o : d.eqObs) o.onEqMedGainChanged(v, this); });
    }
    public void setEqHighGain(final float v) {
        d.eqHigh = v;
        post(() -> { for (SSEqualizerObserver o : d.eqObs) o.onEqHighGainChanged(v, this); });
    }

    public boolean getIsAbsorbActive() { return d.absorb; }
    public void setAbsorbActive(final boolean on) {
        d.absorb = on;
        post(() -> { for (SSAbsorbObserver o : d.absorbObs) o.onAbsorbActiveChanged(on, this); });
    }
    public float getAbsorbLHFreq() { return d.absorbFreq; }
    public void setAbsorbLHFreq(final float v) {
        d.absorbFreq = v;
        post(() -> { for (SSAbsorbObserver o : d.absorbObs) o.onAbsorbLHFreqChanged(v, this); });
    }
    public void setAbsorbAutoSequenceActive(final boolean on) {
        post(() -> { for (SSAbsorbObserver o : d.absorbObs) o.onAbsorbAutoSequenceActiveChanged(on, this); });
    }

    public boolean getIsEchoActive() { return d.echo; }
    public void setEchoActive(final boolean on) {
        d.echo = on;
        post(() -> { for (SSEchoObserver o : d.echoObs) o.onEchoActiveChanged(on, this); });
    }
    public boolean getIsEchoOutActive() { return d.echoOut; }
    public void setEchoOutActive(final boolean on) {
        d.echoOut = on;
        post(() -> { for (SSEchoObserver o : d.echoObs) o.onEchoOutActiveChanged(on, this); });
    }
    public float getEchoGain() { return d.echoGain; }
    public void setEchoGain(final float v) {
        d.echoGain = v;
        post(() -> { for (SSEchoObserver o : d.echoObs) o.onEchoGainChanged(v, this); });
    }

    public boolean getIsSchroderReverberationActive() { return d.reverb; }
    public void setSchroderReverberationActive(final boolean on) {
        d.reverb = on;
        post(() -> { for (SSSchroderReverberationObserver o : d.reverbObs) o.onSchroderReverberationActiveChanged(on, this); });
    }
    public float getSchroderReverberationRVT() { return d.rvt; }
    public void setSchroderReverberationDryWet(final float v) {
        d.dryWet = v;
        post(() -> { for (SSSchroderReverberationObserver o : d.reverbObs) o.onSchroderReverberationDryWetChanged(v, this); });
    }

    public boolean getIsBeatGridActive() { return d.beatGrid; }
    /** The 16-step pattern the beat grid plays (1 = the step sounds). */
    public void setBeatGridMatrice(final int[] matrice) {
        final int[] copy = matrice.clone();
        post(() -> { for (SSBeatGridObserver o : d.beatGridObs) o.onBeatGridMatriceDidChanged(copy, this); });
    }
    public void setBeatGridActive(final boolean on) {
        d.beatGrid = on;
        post(() -> { for (SSBeatGridObserver o : d.beatGridObs) o.onBeatGridStatusDidChanged(on, this); });
    }

    public boolean getIsRollActive() { return d.roll; }
    public void setRollActive(boolean on) { d.roll = on; }

    public boolean getIsLoopActive() { return d.loop; }
    public void setLoopActive(boolean on) {
        settle();
        d.loop = on;
    }
    public void setLoopIn(double position) {
        settle();
        d.loopIn = position;
    }
    public SoundSystemLoopJumpMode getLoopJumpMode() { return d.loopJumpMode; }

    public void addAbsorbObserver(SSAbsorbObserver o) { d.absorbObs.add(o); }
    public void removeAbsorbObserver(SSAbsorbObserver o) { d.absorbObs.remove(o); }
    public void addAnalyseObserver(SSAnalyseObserver o) { d.analyseObs.add(o); }
    public void removeAnalyseObserver(SSAnalyseObserver o) { d.analyseObs.remove(o); }
    public void addBeatGridObserver(SSBeatGridObserver o) { d.beatGridObs.add(o); }
    public void removeBeatGridObserver(SSBeatGridObserver o) { d.beatGridObs.remove(o); }
    public void addEchoObserver(SSEchoObserver o) { d.echoObs.add(o); }
    public void removeEchoObserver(SSEchoObserver o) { d.echoObs.remove(o); }
    public void addEqualizerObserver(SSEqualizerObserver o) { d.eqObs.add(o); }
    public void removeEqualizerObserver(SSEqualizerObserver o) { d.eqObs.remove(o); }
    public void addGainObserver(SSGainObserver o) { d.gainObs.add(o); }
    public void removeGainObserver(SSGainObserver o) { d.gainObs.remove(o); }
    public void addLoadAudioItemObserver(SSLoadAudioItemObserver o) { d.loadObs.add(o); }
    public void removeLoadAudioItemObserver(SSLoadAudioItemObserver o) { d.loadObs.remove(o); }
    public void addPlayingStatusObserver(SSPlayingStatusObserver o) { d.playingObs.add(o); }
    public void removePlayingStatusObserver(SSPlayingStatusObserver o) { d.playingObs.remove(o); }
    public void addSchroderObserver(SSSchroderReverberationObserver o) { d.reverbObs.add(o); }
    public void removeSchroderObserver(SSSchroderReverberationObserver o) { d.reverbObs.remove(o); }
}

// Stand-in of the native DJ audio engine (not rebuilt here): the mixer (crossfader, precueing,
// recording). Observers are called on the main thread.
package com.belberio.android.sdk.soundsystem.library;

import android.os.SystemClock;

import com.belberio.android.sdk.soundsystem.library.event.SSCrossFaderObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSPlayingStatusObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSPrecueingObserver;
import com.belberio.android.sdk.soundsystem.library.event.SSRecordObserver;
import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemCrossfaderMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.belberio.android.sdk.soundsystem.library.SSDeckController.post;

public class SSTurntableInterface {
    private final List<SSCrossFaderObserver> crossFaderObs = new CopyOnWriteArrayList<>();
    private final List<SSPrecueingObserver> precueingObs = new CopyOnWriteArrayList<>();
    private final List<SSRecordObserver> recordObs = new CopyOnWriteArrayList<>();
    private volatile float crossFader = .5f, precueingGain = .5f;
    private volatile SoundSystemCrossfaderMode crossFaderMode = SoundSystemCrossfaderMode.SOUND_SYSTEM_CROSSFADER_MODE_STANDARD;
    private volatile boolean precueingRenderingON;
    private volatile long recordStart = -1;

    public SSTurntableInterface() {
    }

    public void addCrossFaderObserver(SSCrossFaderObserver o) { crossFaderObs.add(o); }
    public void remoteCrossFaderObserver(SSCrossFaderObserver o) { crossFaderObs.remove(o); }
    public void addPrecueingObserver(SSPrecueingObserver o) { precueingObs.add(o); }
    public void removePrecueingObserver(SSPrecueingObserver o) { precueingObs.remove(o); }
    public void addRecordOvserver(SSRecordObserver o) { recordObs.add(o); }
    public void removeRecordObserver(SSRecordObserver o) { recordObs.remove(o); }

    public float getCrossFader() { return crossFader; }
    public void setCrossFader(final float value) {
        crossFader = value;
        post(() -> { for (SSCrossFaderObserver o : crossFaderObs) o.onCrossFaderValueDidChanged(value, this); });
    }

    public SoundSystemCrossfaderMode getCrossFaderMode() { return crossFaderMode; }
    public void setCrossFaderMode(final SoundSystemCrossfaderMode mode) {
        crossFaderMode = mode;
        post(() -> { for (SSCrossFaderObserver o : crossFaderObs) o.onCrossFaderModeChanged(mode.getValue(), this); });
    }

    public boolean getIsPrecueingRenderingON() { return precueingRenderingON; }
    public void setPrecueingRenderingON(final boolean on) {
        precueingRenderingON = on;
        post(() -> { for (SSPrecueingObserver o : precueingObs) o.onPrecueingRenderingONChanged(on); });
    }

    public float getPrecueingGain() { return precueingGain; }
    public void setPrecueingGain(final float gain) {
        precueingGain = gain;
        post(() -> { for (SSPrecueingObserver o : precueingObs) o.onPrecueingGainChanged(gain); });
    }

    /** Brake-out time of every deck. */
    public void setBrakeOutDuration(final float durationMs) {
        for (int i = 0; i < 4; i++) {
            final SSDeckController.Deck deck = SSDeckController.deckOrNull(i);
            if (deck != null) post(() -> { for (SSPlayingStatusObserver o : deck.playingObs) o.onBrakeOutDurationChanged(durationMs, deck.owner); });
        }
    }

    public boolean getIsRecording() { return recordStart >= 0; }

    /** Seconds recorded so far. */
    public float getCurrentRecordDuration() {
        return recordStart < 0 ? 0 : (SystemClock.uptimeMillis() - recordStart) / 1000f;
    }

    /** Engine-internal (public only for SSRecordUtils of the utils package): recording on/off. */
    public void setRecording(final boolean on) {
        recordStart = on ? SystemClock.uptimeMillis() : -1;
        post(() -> { for (SSRecordObserver o : recordObs) { if (on) o.onRecordingStart(); else o.onRecordingStop(); } });
    }
}

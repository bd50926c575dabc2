// Stand-in of the native DJ audio engine (not rebuilt here): the full deck controller. loadFile reads
// the duration from the file (WAV or MP3 header, else the platform's metadata reader); the analysis
// gives the BPM of the preload data passed in, else the stand-in's own result (ANALYSED_BPM).
package com.belberio.android.sdk.soundsystem.library;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;

import com.belberio.android.sdk.soundsystem.library.event.*;
import com.belberio.android.sdk.soundsystem.library.ui.LargeSpectrumMode;
import com.belberio.android.sdk.soundsystem.library.utils.*;

import java.io.File;
import java.io.RandomAccessFile;

public class SSDefaultDeckController extends SSDeckController {
    /** The stand-in's own analysis result. */
    static final float ANALYSED_BPM = 120f;
    private static final int[] MP3_KBPS_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MP3_KBPS_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    private boolean pitchBend, reverse, bliss, cvtk, dvtk, flanger, gate, phaser, resonator;
    private final SoundSystemCueJumpMode[] cueJumpModes = new SoundSystemCueJumpMode[8];
    private SoundSystemCueJumpMode freezeJumpMode;
    private SoundSystemScratchMode scratchMode;
    private SoundSystemSeekMode seekMode;
    private LargeSpectrumMode largeSpectrumMode;
    private int littleSpectrumSize;

    public SSDefaultDeckController(int deckId) {
        super(deckId);
    }

    public void addContinuousSynchronisationObserver(SSContinuousSynchronisationObserver o) { d.syncObs.add(o); }
    public void removeContinuousSynchronisationObserver(SSContinuousSynchronisationObserver o) { d.syncObs.remove(o); }
    public void addDeckPrecueingObserver(SSDeckPrecueingObserver o) { d.precueingObs.add(o); }
    public void removeDeckPrecueingObserver(SSDeckPrecueingObserver o) { d.precueingObs.remove(o); }
    public void addManualCorrectionObserver(SSManualCorrectionObserver o) { d.manualObs.add(o); }
    public void removeManualCorrectionObserver(SSManualCorrectionObserver o) { d.manualObs.remove(o); }
    public void addPitchObserver(SSPitchObserver o) { d.pitchObs.add(o); }
    public void removePitchObserver(SSPitchObserver o) { d.pitchObs.remove(o); }

    public void loadFile(SSLoadAudioItem item, String preloadData) {
        pause();
        if (d.loaded) {
            post(() -> { for (SSLoadAudioItemObserver o : d.loadObs) { o.onTrackUnloading(this, true); o.onTrackUnloaded(this, true); } });
        }
        post(() -> { for (SSLoadAudioItemObserver o : d.loadObs) o.onTrackLoading(this, true); });
        int ms = readDurationMs(item.uri);
        d.loaded = ms > 0;
        d.computed = false;
        d.bpm = 0;
        if (!d.loaded) {
            d.durationMs = 0;
            post(() -> { for (SSLoadAudioItemObserver o : d.loadObs) o.onTrackLoadFailed(this); });
            return;
        }
        d.durationMs = ms;
        d.pos = 0;
        d.loop = false;
        java.util.Arrays.fill(d.cues, 0);
        if (SSLifeCycleManager.getInstance().initializer.getReloadResetParams().getPitch()) {
            setPitch(SSLifeCycleManager.getInstance().initializer.getDefaultValues().getPitch());
        }
        post(() -> { for (SSLoadAudioItemObserver o : d.loadObs) o.onTrackLoaded(this, true); });
        resetAnalyseWithPreloadAnalyseData(preloadData);
    }

    /** Runs the analysis again: the BPM comes from the preload data when it holds one. */
    public void resetAnalyseWithPreloadAnalyseData(String preloadData) {
        if (!d.loaded) return;
        float bpm = PreLoadDataUtils.toSoundSystemPreloadData(preloadData).getPreloadAnalyseData().getBpm();
        d.computed = false;
        post(() -> { for (SSAnalyseObserver o : d.analyseObs) o.onComputationStarted(this); });
        completeAnalysis(bpm > 0 ? bpm : ANALYSED_BPM);
    }

    /** The analysis takes a second, as the engine's does: its data is extracted, then the BPM known. */
    private void completeAnalysis(final float bpm) {
        d.handler.postDelayed(() -> {
            d.bpm = bpm;
            d.computed = true;
            float[] beats = new float[(int) (d.durationMs / 60000f * bpm)];
            for (int i = 0; i < beats.length; i++) beats[i] = i * 60000f / bpm;
            for (SSAnalyseObserver o : d.analyseObs) o.onAllDataExtracted(this);
            for (SSAnalyseObserver o : d.analyseObs) o.onComputationComplete(bpm, beats, this);
        }, 1000);
    }

    public String getPreloadData() {
        return d.computed ? "{\"bpm\":" + d.bpm + "}" : "";
    }

    /** Tap tempo: the time between two taps gives the BPM heard, at the current pitch. */
    public void manualAnalyzeCorrectionTapped() {
        long now = SystemClock.uptimeMillis(), interval = now - d.lastTap;
        boolean first = d.lastTap == 0;
        d.lastTap = now;
        if (first) return;
        final SoundSystemManualCorrectionError error;
        float heard = 60000f / interval;
        if (interval > 2000) error = SoundSystemManualCorrectionError.SOUND_SYSTEM_MANUAL_CORRECTION_ERROR_TAP_TOO_LONG;
        else if (heard < 50) error = SoundSystemManualCorrectionError.SOUND_SYSTEM_MANUAL_CORRECTION_ERROR_BPM_TOO_LOW;
        else if (heard > 220) error = SoundSystemManualCorrectionError.SOUND_SYSTEM_MANUAL_CORRECTION_ERROR_BPM_TOO_HIGH;
        else {
            completeAnalysis(heard / d.pitch);
            return;
        }
        post(() -> { for (SSManualCorrectionObserver o : d.manualObs) o.onManualAnalyzeCorrectorTapFailed(error, this); });
    }

    public void reset() {
        pause();
        d.pos = 0;
        d.loop = false;
        d.lastTap = 0;
    }

    public float getCuePointForCueIndex(int index) { return d.cues[index]; }
    public void setCuePointForCueIndex(int index) { d.cues[index] = (float) getReadPosition(); }
    public void removeCuePointForCueIndex(int index) { d.cues[index] = 0; }
    public boolean getIsCuePressForCueIndex(int index) { return d.cuePress[index]; }
    public void setCuePress(boolean pressed, int index) {
        d.cuePress[index] = pressed;
        if (!pressed) return;
        if (d.cues[index] == 0) {
            setCuePointForCueIndex(index);
        } else {
            d.pos = d.cues[index];
            d.since = SystemClock.uptimeMillis();
        }
    }

    public float getCurrentBeatProgress() {
        double beats = getReadPosition() / SAMPLE_RATE / 60 * d.bpm;
        return (float) (beats - Math.floor(beats));
    }
    public int getCurrentTimeMilliseconds() { return (int) (getReadPosition() * 1000 / SAMPLE_RATE); }
    public int getDurationMilliseconds() { return d.durationMs; }
    public float getSampleRate() { return SAMPLE_RATE; }

    public boolean getIsPrecueing() { return d.precueing; }
    public void setPrecueingActive(final boolean on) {
        d.precueing = on;
        post(() -> { for (SSDeckPrecueingObserver o : d.precueingObs) o.onDeckPrecueingActiveChanged(on, this); });
    }

    public boolean getIsScratchActive() { return d.scratch; }
    public void setScratchStart(float angle) {
        settle();
        d.scratch = true;
        d.scratchAngle = angle;
    }
    /** Angles in radians; one turn is a 33 rpm record turn. */
    public void setScratchAngle(float angle) {
        double delta = angle - d.scratchAngle;
        if (delta > Math.PI) delta -= 2 * Math.PI;
        if (delta < -Math.PI) delta += 2 * Math.PI;
        d.scratchAngle = angle;
        d.pos = Math.max(0, d.pos + delta / (2 * Math.PI) * 60 / 33.0 * SAMPLE_RATE);
    }
    public void setScratchEnd() {
        d.scratch = false;
        d.since = SystemClock.uptimeMillis();
    }

    public SoundSystemPitchMode getPitchMode() { return d.pitchMode; }
    public void setPitchMode(final SoundSystemPitchMode mode) {
        d.pitchMode = mode;
        post(() -> { for (SSPitchObserver o : d.pitchObs) o.onPitchModeChanged(mode, this); });
    }

    /** Follows the other deck's tempo (deck 0 with deck 1) by setting this deck's pitch. */
    public void setContinuousSynchronisationActive(boolean on) {
        d.sync = on;
        Deck other = deckOrNull(getDeckIdentifier() ^ 1);
        if (on && other != null && other.bpm > 0 && d.bpm > 0) setPitch(other.bpm * other.pitch / d.bpm);
        final boolean[] matrice = new boolean[4];
        for (int i = 0; i < matrice.length; i++) matrice[i] = deckOrNull(i) != null && deckOrNull(i).sync;
        post(() -> { for (SSContinuousSynchronisationObserver o : d.syncObs) o.onContinuousSynchronisationMatriceChanged(matrice, this); });
    }

    public void setBlissActive(boolean on) { bliss = on; }
    public void setCvTKFilterActive(boolean on) { cvtk = on; }
    public void setDvTKFilterActive(boolean on) { dvtk = on; }
    public void setFlangerActive(boolean on) { flanger = on; }
    public void setGateActive(boolean on) { gate = on; }
    public void setPhaserActive(boolean on) { phaser = on; }
    public void setResonatorActive(boolean on) { resonator = on; }
    public void setReverseActive(boolean on) { reverse = on; }
    public void setPitchBendActive(boolean on) { pitchBend = on; }
    public void setCueJumpMode(SoundSystemCueJumpMode mode, int cueIndex) { cueJumpModes[cueIndex] = mode; }
    public void setFreezeJumpMode(SoundSystemCueJumpMode mode) { freezeJumpMode = mode; }
    public void setLoopJumpMode(SoundSystemLoopJumpMode mode) { d.loopJumpMode = mode; }
    public void setScratchMode(SoundSystemScratchMode mode) { scratchMode = mode; }
    public void setSeekMode(SoundSystemSeekMode mode) { seekMode = mode; }
    public void setLittleSpectrumSize(int size) { littleSpectrumSize = size; }
    public void setLargeSpectrumMode(LargeSpectrumMode mode) { largeSpectrumMode = mode; }

    /** Duration of an audio file in ms, or -1 when it cannot be read. */
    private static int readDurationMs(String uri) {
        String path = uri != null && uri.startsWith("file:") ? Uri.parse(uri).getPath() : uri;
        if (path == null || !new File(path).isFile()) return -1;
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            byte[] h = new byte[12];
            f.readFully(h);
            if (new String(h, 0, 4, "US-ASCII").equals("RIFF") && new String(h, 8, 4, "US-ASCII").equals("WAVE")) {
                int byteRate = 0;
                while (f.getFilePointer() + 8 <= f.length()) {
                    byte[] id = new byte[4];
                    f.readFully(id);
                    long size = Integer.reverseBytes(f.readInt()) & 0xffffffffL;
                    String name = new String(id, "US-ASCII");
                    if (name.equals("fmt ")) {
                        f.skipBytes(8);
                        byteRate = Integer.reverseBytes(f.readInt());
                        f.seek(f.getFilePointer() - 12 + size + (size & 1));
                    } else if (name.equals("data") && byteRate > 0) {
                        return (int) (Math.min(size, f.length() - f.getFilePointer()) * 1000 / byteRate);
                    } else {
                        f.seek(f.getFilePointer() + size + (size & 1));
                    }
                }
                return -1;
            }
            long start = 0;
            if (new String(h, 0, 3, "US-ASCII").equals("ID3")) {
                start = 10 + ((h[6] & 0x7f) << 21 | (h[7] & 0x7f) << 14 | (h[8] & 0x7f) << 7 | (h[9] & 0x7f));
                f.seek(start);
                f.readFully(h, 0, 4);
            }
            if ((h[0] & 0xff) == 0xff && (h[1] & 0xe6) == 0xe2) {
                int[] table = (h[1] & 0x18) == 0x18 ? MP3_KBPS_V1 : MP3_KBPS_V2;
                int kbps = table[Math.min((h[2] & 0xf0) >> 4, 14)];
                if (kbps > 0) return (int) ((f.length() - start) * 8 / kbps);
            }
        } catch (Exception e) {
            // not a header this stand-in reads: ask the platform below
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing held
            }
        }
    }
}

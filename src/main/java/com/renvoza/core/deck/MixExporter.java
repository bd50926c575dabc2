/*
 * Keeps a process-wide map of mix upload listeners keyed by name, and offers two operations on a
 * recorded mix: uploading it through track source 1, and encoding its WAV file to MP3. shareMix
 * and exportMix take their listener directly and never read the map. exportMix first gives a mix
 * without an id one from System.nanoTime.
 */
package com.renvoza.core.deck;

import com.belberio.android.sdk.edjingmixsource.library.RenvozaMixSource;
import com.belberio.android.sdk.edjingmixsource.library.model.local.RenvozaMix;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundsystem.library.utils.EncodingParams;
import com.belberio.android.sdk.soundsystem.library.utils.SSRecordUtils;
import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.trackutil.MixUploader;
import com.sdk.android.djit.source.upload.UploadListener;

import java.io.File;
import java.util.HashMap;

/**
 * Storage provider to save and share mix
 */

public class MixExporter {

    private static MixExporter instance;

    private HashMap<String, MixUploader> shareListeners;

    private MixExporter(){
        this.shareListeners = new HashMap<>();
    }

    public static MixExporter getInstance(){
        if (instance == null){
            instance = new MixExporter();
        }

        return instance;
    }

    public void shareMix(RenvozaMix mix, String name, MixUploader shareListener, int sourceId){
        com.sdk.android.djit.source.MusicSource source = SourceManager.getInstance().getTrackSource(sourceId);
        // A missing source, or any source id other than 1, throws IllegalArgumentException, so the
        // cast below only ever sees source 1.
        if (source == null || sourceId != 1){
            throw new IllegalArgumentException("Share source is null");
        }

        ((RenvozaMixSource)source).uploadMix(mix, name, shareListener);
    }

    /**
     * Returns the map itself, so callers see and change the same entries.
     */
    public HashMap<String, MixUploader> getShareListeners(){
        return shareListeners;
    }

    public void addShareListener(MixUploader shareListener, String name){
        this.shareListeners.put(name, shareListener);
    }

    public void removeShareListener(String name){
        this.shareListeners.remove(name);
    }

    public void exportMix(RenvozaMix mix, MixUploader listener) {
        File wavFile = new File(mix.getDataUri());

        if (mix._id == null) {
            mix._id = System.nanoTime();
        }
        // The output name is the WAV file name with every ".wav" removed, so "mix1.wav" becomes
        // "mix1" with extension mp3; encoding uses default EncodingParams.
        SSRecordUtils.exportToMp3(wavFile, MediaUtils.getRecordFile(wavFile.getName().replace(".wav", ""), "mp3"),
                new EncodingParams(), mix.getDataId(), listener);
    }
}

// Stand-in of the native DJ audio engine (not rebuilt here): reads the preload data JSON that
// SSDefaultDeckController.getPreloadData writes ({"bpm": 120.0}); missing or unreadable data gives BPM 0.
package com.belberio.android.sdk.soundsystem.library.utils;

import org.json.JSONObject;

public class PreLoadDataUtils {
    public static SoundSystemPreloadData toSoundSystemPreloadData(String json) {
        try {
            return new SoundSystemPreloadData((float) new JSONObject(json).optDouble("bpm", 0));
        } catch (Exception e) {
            return new SoundSystemPreloadData(0f);
        }
    }
}

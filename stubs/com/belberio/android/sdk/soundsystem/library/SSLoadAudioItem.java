// Stand-in of the native DJ audio engine (not rebuilt here): an audio file to load on a deck
// (a path or a file: URI).
package com.belberio.android.sdk.soundsystem.library;

public class SSLoadAudioItem {
    final String uri;

    public SSLoadAudioItem(String uri) {
        this.uri = uri;
    }
}

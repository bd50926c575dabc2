// Stand-in of the native DJ audio engine (not rebuilt here): MP3 encoder settings (engine defaults).
package com.belberio.android.sdk.soundsystem.library.utils;

public class EncodingParams {
}

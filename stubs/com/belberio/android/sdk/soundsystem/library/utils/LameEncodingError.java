// Stand-in of the native DJ audio engine (not rebuilt here): MP3 encoding error (FILE: source unreadable or target unwritable).
package com.belberio.android.sdk.soundsystem.library.utils;

public enum LameEncodingError {
    LAME_ENCODING_ERROR_FILE;
}

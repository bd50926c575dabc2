// Stand-in of the native DJ audio engine (not rebuilt here): the engine's native bridge.
package com.belberio.android.sdk.soundsystem.library.jniInterface;

import android.os.SystemClock;

public class JNISoundSystemInterface {
    /** The rendering cycle counter: samples rendered at 44.1 kHz, wrapping at 16384. */
    public static int getRenderingCycleRef() {
        return (int) (SystemClock.uptimeMillis() * 441 / 10 % 16384);
    }
}

package com.belberio.android.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowChoreographer;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds: answers from the web stand-in come back on other
 * threads and are handed to the main thread. While a test holds the frames (ShadowChoreographer
 * paused), a view waiting for its layout holds every message behind its frame, answers included, so
 * the clock then moves on a frame at a time. The wait is generous: a busy machine may stall a
 * thread for seconds.
 */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            if (ShadowChoreographer.isPaused()) {
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(10);
        }
    }
}

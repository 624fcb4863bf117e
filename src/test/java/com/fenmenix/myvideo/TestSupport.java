package com.fenmenix.myvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waiting for the app's background work (Rx threads, the test server) on the paused main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Runs the main looper until the condition holds: ten seconds of looper time in 100 ms steps,
     * then, on a busy machine, up to thirty seconds of real time for the background threads, the
     * looper's clock going on in 20 ms steps so that layout passes and short delays still run.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        for (int i = 0; i < 100 || System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < 100 ? 100 : 20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Runs the main looper through ten seconds of looper time, for work that shows no sign when it is done. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The next activity that the given one starts, or null when it starts none. */
    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}

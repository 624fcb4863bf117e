package com.fenmenix.myvideo.crash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception, with the app version, to a file in the given log directory, then
 * hands it on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final String logDir;
    private final String versionName;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, String logDir, String versionName) {
        this.logDir = logDir;
        this.versionName = versionName;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File file = new File(logDir, "crash_" + System.currentTimeMillis() + ".txt");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("version: " + versionName);
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}

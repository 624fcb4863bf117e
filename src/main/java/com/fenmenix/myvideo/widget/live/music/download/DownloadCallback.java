/*
 * Callback that reports the outcome of a download or extract job, keyed by an identifier string.
 * CallbackPoster lets worker threads deliver these results on the main thread: each post builds a
 * Handler on the main looper and queues a Runnable. The Runnable checks the callback for null only
 * when it runs, so a null callback just drops the result.
 */
package com.fenmenix.myvideo.widget.live.music.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

public interface DownloadCallback {

    void onSuccess(String identify, File file);
    void onFailure(String identify, String errorMsg);

    class CallbackPoster {
        public static void postSuccess(final String identify, final File file,
                                       final DownloadCallback callback) {
            // A new main-looper Handler is made per call, so this works from any thread and the
            // callback always runs on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(callback != null) {
                        callback.onSuccess(identify, file);
                    }
                }
            });
        }

        public static void postFailure(final String identify, final String errorMsg,
                                       final DownloadCallback callback) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(callback != null) {
                        callback.onFailure(identify, errorMsg);
                    }
                }
            });
        }
    }
}

/*
 * Counts from 0 to 100, sends each value as arg1 to a handler that updates the progress bar, and
 * sleeps 100 ms per step. An interrupt stops the count early.
 */
package com.fenmenix.myvideo.util;

import android.os.Message;
import android.widget.ProgressBar;

public class TestThread extends Thread {

    private ProgressBar pb = null;

    private TestMyhandler handler = null;

    private Message msg = null;

    public TestThread(ProgressBar pb) {

        super();
        this.pb = pb;
        // The handler is created here, not in run, so it uses the looper of the constructing
        // thread.
        handler = new TestMyhandler(pb);
    }

    public void run() {

        super.run();
        int i = 0;

        while (i < 101) {
            try {
                msg = new Message();
                msg.arg1 = i;
                handler.sendMessage(msg);
                sleep(100);
                i++;
            } catch (InterruptedException e) {
                break;

            }

        }

    }

}

// Stand-in for the KSYun streamer (not served): no camera, encoder or network push here (see kit/KSYStreamer).
package com.ksyun.media.streamer.framework;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The output end of a pipeline stage: frames pushed here go to every connected SinkPin. */
public class SrcPin<T> {

    private final List<SinkPin<T>> sinks = new CopyOnWriteArrayList<>();

    public void connect(SinkPin<T> sink) {
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public void disconnect(boolean recursive) {
        for (SinkPin<T> sink : sinks) {
            sink.onDisconnect(recursive);
        }
        sinks.clear();
    }

    public boolean isConnected() {
        return !sinks.isEmpty();
    }

    public void onFrameAvailable(T frame) {
        for (SinkPin<T> sink : sinks) {
            sink.onFrameAvailable(frame);
        }
    }
}

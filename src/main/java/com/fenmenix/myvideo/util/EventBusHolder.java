/*
 * The three getters return the shared util.EventBus instance. The nested classes only subclass
 * util.EventBus and util.EventSubscriber so that those names resolve through this holder.
 */
package com.fenmenix.myvideo.util;

/**
 * Holder of the app's tag bus (util.EventBus) under the names the callers use.
 */
public class EventBusHolder {

    public static com.fenmenix.myvideo.util.EventBus getInstance() {
        return com.fenmenix.myvideo.util.EventBus.getInstance();
    }

    public static com.fenmenix.myvideo.util.EventBus getEventBus() {
        return com.fenmenix.myvideo.util.EventBus.getInstance();
    }

    public static com.fenmenix.myvideo.util.EventBus getDefault() {
        return com.fenmenix.myvideo.util.EventBus.getInstance();
    }

    /**
     * Creating one of these subclasses makes a separate bus with its own map, and posts to it
     * never reach the shared instance.
     */
    public static class EventBus extends com.fenmenix.myvideo.util.EventBus {
    }

    public static class Bus extends com.fenmenix.myvideo.util.EventBus {
    }

    public static class TagEventBus extends com.fenmenix.myvideo.util.EventBus {
    }

    public abstract static class EventSubscriber<T> extends com.fenmenix.myvideo.util.EventSubscriber<T> {
    }
}

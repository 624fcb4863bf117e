package com.fenmenix.myvideo.util;

/** The app's tag bus and its subscriber under the RxHelper names. */
public class RxHelper {

    public static class RxBus extends com.fenmenix.myvideo.util.EventBus {
    }

    public abstract static class EventSubscriber<T> extends com.fenmenix.myvideo.util.EventSubscriber<T> {
    }
}

package com.fenmenix.myvideo.util.rxbus;

/** Another name of the app's tag bus (util.EventBus). */
public class RxEventBus extends com.fenmenix.myvideo.util.EventBus {
}

package com.fenmenix.myvideo.util.bus;

/** Another name of the app's tag bus (util.EventBus). */
public class AppEventBus extends com.fenmenix.myvideo.util.EventBus {
}

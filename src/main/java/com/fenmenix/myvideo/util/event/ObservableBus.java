package com.fenmenix.myvideo.util.event;

/** Another name of the app's tag bus (util.EventBus). */
public class ObservableBus extends com.fenmenix.myvideo.util.EventBus {
}

package com.fenmenix.myvideo.util.event;

/** Another name of the app's tag bus (util.EventBus). */
public class EventCenter extends com.fenmenix.myvideo.util.EventBus {
}

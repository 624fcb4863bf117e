package com.fenmenix.myvideo.util.subscriber;

/** Another name of the app's bus subscriber (util.EventSubscriber). */
public abstract class EventSubscriber<T> extends com.fenmenix.myvideo.util.EventSubscriber<T> {
}

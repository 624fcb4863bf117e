package com.fenmenix.myvideo.util.rxbus;

/** Another name of the app's bus subscriber (util.EventSubscriber). */
public abstract class RxEventBusSubscriber<T> extends com.fenmenix.myvideo.util.EventSubscriber<T> {
}

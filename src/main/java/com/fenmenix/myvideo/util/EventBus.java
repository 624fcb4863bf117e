/*
 * Keeps, per tag, a list of serialized publish subjects in a concurrent map. Each register call
 * adds a new subject, post feeds the object to every subject in the tag's list, and unregister
 * drops one subject and removes the tag once its list is empty. All the static getters return one
 * shared instance, and the alias methods forward to register, unregister or post.
 */
package com.fenmenix.myvideo.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * The app's tag bus: register(tag, type) hands out a stream that receives every object
 * post(tag, object) sends under the same tag, until unregister(tag, stream) takes it back.
 * The other names of the bus (EventBusHolder, RxBus, RxEventBus, ...) all lead here.
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    /**
     * The lists are copy-on-write, so post can walk one without locking while register or
     * unregister change it.
     */
    private final Map<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public static EventBus getBus() {
        return INSTANCE;
    }

    public static EventBus get() {
        return INSTANCE;
    }

    public static EventBus rx() {
        return INSTANCE;
    }

    /**
     * The type only fixes T for the caller; nothing checks posted objects against it.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(Object tag, Class<T> type) {
        // The get-then-put runs under the method's lock, so two first registrations for a tag
        // can't create two lists.
        List<Subject> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        // toSerialized lets post, which is not synchronized, call onNext from several threads at
        // once.
        Subject<T, T> subject = PublishSubject.<T>create().toSerialized();
        list.add(subject);
        // The caller must keep this very object for unregister, which removes by equality; a
        // stream built from it with operators such as filter won't match.
        return subject;
    }

    public <T> Observable<T> observe(Object tag, Class<T> type) {
        return register(tag, type);
    }

    public <T> Observable<T> subscribe(Object tag, Class<T> type) {
        return register(tag, type);
    }

    public <T> Observable<T> getSubject(Object tag, Class<T> type) {
        return register(tag, type);
    }

    public synchronized void unregister(Object tag, Observable<?> observable) {
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    public void unsubscribe(Object tag, Observable<?> observable) {
        unregister(tag, observable);
    }

    public void unregisterSubject(Object tag, Observable<?> observable) {
        unregister(tag, observable);
    }

    public void remove(Object tag, Observable<?> observable) {
        unregister(tag, observable);
    }

    public void removeObserver(Object tag, Observable<?> observable) {
        unregister(tag, observable);
    }

    public void put(Object tag, Observable<?> observable) {
        unregister(tag, observable);
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        // With no list for the tag the object is dropped; a PublishSubject buffers nothing, so a
        // stream registered later never sees it.
        List<Subject> list = subjects.get(tag);
        if (list != null) {
            for (Subject subject : list) {
                subject.onNext(content);
            }
        }
    }

    public void postEvent(Object tag, Object content) {
        post(tag, content);
    }

    /**
     * The value is boxed, so listeners for it register with Boolean.class.
     */
    public void putBoolean(Object tag, boolean value) {
        post(tag, value);
    }

    /**
     * Streams handed out earlier stay subscribed but get nothing more, because post only reaches
     * subjects still in the map.
     */
    public synchronized void clear() {
        subjects.clear();
    }
}

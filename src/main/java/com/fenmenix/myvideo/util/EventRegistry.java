/*
 * Each register call takes a fresh stream from the shared bus under the PRESENTER_TO_VIEW tag,
 * keeps only messages whose type equals the event name, and stores both the raw stream and its
 * subscription. unregisterAll then unsubscribes each one and hands each raw stream back to the
 * bus.
 */
package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventMessage;
import com.fenmenix.myvideo.live.component.MvpContract;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Listeners, by event name, for the events MvpEventSender.sendToView posts. Each listener is called
 * on the main thread; unregisterAll drops every listener registered here.
 */
public class EventRegistry {

    /**
     * The raw streams are kept apart from the subscriptions because the bus removes a stream only
     * when given the object it handed out, not the filtered one.
     */
    private final List<Observable<EventMessage>> observables = new ArrayList<>();
    private final List<Subscription> subscriptions = new ArrayList<>();

    public void register(final String event, final EventListener listener) {
        Observable<EventMessage> observable = EventBus.getInstance()
                .register(MvpContract.ViewEvents.PRESENTER_TO_VIEW, EventMessage.class);
        observables.add(observable);
        // The empty error handler swallows errors, so a listener that throws ends its own
        // subscription without crashing the app.
        subscriptions.add(observable
                .filter(message -> message != null && event.equals(message.getType()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> listener.onEvent(message.getType(), message.getContent()),
                        throwable -> { }));
    }

    public void unregisterAll() {
        // Unsubscribing first stops events still queued for the main thread from reaching a
        // listener.
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        for (Observable<EventMessage> observable : observables) {
            EventBus.getInstance().unregister(MvpContract.ViewEvents.PRESENTER_TO_VIEW, observable);
        }
        subscriptions.clear();
        observables.clear();
    }
}

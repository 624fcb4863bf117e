/*
 * Connects presenters to the view through an event bus. Messages posted on the "P_2_V" topic are
 * moved to the main thread and handed to every listener registered for the message's type.
 * Listeners come from registerPresenter, which also records the presenter for onResume and onPause
 * forwarding, or from addListener. release drops the bus subscription and all registrations, so
 * after it nothing is delivered.
 */
package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 观察者 + 事件 的消息机制
 */
public class MvpMessageHub {
    private Observable<EventMessage> messageSubject;
    /**
     * Maps a message type to its listeners. Because it is a HashSet, adding the same listener
     * twice for one type keeps a single entry.
     */
    private Map<String,Set<EventListener>> listenersByType;
    private Set<BaseUiPresenter> presenters = new HashSet<>();
    public MvpMessageHub(){
        initSubscriptions();
    }
    private void initSubscriptions(){
        listenersByType = new HashMap<>();
        // The observable for the topic is kept so release can hand the same object back to the bus
        // to unsubscribe.
        messageSubject = EventBusHolder.EventBus.getInstance()
                .subscribe("P_2_V", EventMessage.class);
        // 在主线程上分发消息
        messageSubject .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventBusHolder.EventSubscriber(){
                    @Override
                    protected void onEvent(Object event) {
                        handleMessage((EventMessage) event);
                    }
                    protected void handleMessage(EventMessage m){
                        if(m!=null){
                            String type = m.getType();
                            CommonUtils.logDebug("Mvp","处理消息 " + type);
                            // A message whose type has no registered listeners is dropped
                            // silently.
                            Set<EventListener> listeners = listenersByType.get(type);
                            if(listeners!=null){
                                Object content = m.getContent();
                                for(EventListener listener:listeners ){
                                    listener.onEvent(type,content);
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.logThrowable("Mvp", "接收P层消息失败", e);
                    }
                });
    }
    public void registerPresenter(BaseUiPresenter presenter){
        presenters.add(presenter);
        // A presenter that returns null registers no listeners but still gets lifecycle calls.
        // Each map entry adds one listener, so two presenters using the same type both receive
        // that message.
        Map<String,EventListener> eventListenerMap = presenter.createEventListeners();
        if(eventListenerMap!=null) {
            for (Map.Entry<String, EventListener> e : eventListenerMap.entrySet()) {
                Set<EventListener> listeners = listenersByType.get(e.getKey());
                if (listeners == null) {
                    listeners = new HashSet<>();
                    listenersByType.put(e.getKey(), listeners);
                }
                listeners.add(e.getValue());
            }
        }
    }

    public void addListener(String type,EventListener listener){
        Set<EventListener> listeners = listenersByType.get(type);
        if(listeners == null) {
            listeners = new HashSet<>();
            listenersByType.put(type, listeners);
        }
        listeners.add(listener);
    }

    /**
     * 释放时 调用一次就可以了
     * 释放订阅关系 防止内存泄漏
     */
    public void release(){
        CommonUtils.logError("Mvp", "releaseMvp");
        if(messageSubject!=null){
            EventBusHolder.EventBus.getInstance().unsubscribe("P_2_V", messageSubject);
            messageSubject = null;
        }

        // Once both collections are cleared, later lifecycle calls reach no presenter.
        presenters.clear();
        listenersByType.clear();
    }
    public void onResume(){
        for (BaseUiPresenter presenter : presenters) {
            presenter.onResume();
        }
    }

    public void onPause(){
        for (BaseUiPresenter presenter : presenters) {
            presenter.onPause();
        }
    }
}

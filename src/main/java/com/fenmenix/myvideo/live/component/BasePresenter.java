/*
 * Base for presenters bound to a LiveRoomView: createEventListeners maps the subscribe,
 * unsubscribe and chat-room connect/disconnect event names onto abstract hooks that each subclass
 * implements. Teardown goes through destroy, which marks the instance before calling the onDestroy
 * hook, so subclasses can check isDestroyed to drop work that finishes late.
 */
package com.fenmenix.myvideo.live.component;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础Presenter
 */
public abstract class BasePresenter {

    /**
     * 页面的View
     */
    protected final LiveRoomView view;

    /**
     * Stays true once set; nothing resets it.
     */
    private boolean mIsDestroyed; // 是否已经dispose

    /**
     * 构造函数
     */
    public BasePresenter(LiveRoomView view) {
        this.view = view;
    }

    /**
     * 创建事件监听器
     */
    public Map<String, EventListener> createEventListeners() {
        // Built fresh on each call, so a caller may add entries without affecting the map other
        // callers get.
        Map<String, EventListener> eventListeners = new HashMap<>();

        eventListeners.put(MvpContract.PresenterEvents.SUBSCRIBE, new EventListener() {
            @Override
            public void onEvent(String event, Object arg) {
                // The event name and argument are ignored; each listener here calls a no-argument
                // hook.
                showLoading();
            }
        });

        eventListeners.put(MvpContract.PresenterEvents.UN_SUBSCRIBE, new EventListener() {
            @Override
            public void onEvent(String event, Object arg) {
                hideLoading();
            }
        });

        eventListeners.put(MvpContract.PresenterEvents.ON_CHAT_ROOM_CONNECTED, new EventListener() {
            @Override
            public void onEvent(String event, Object arg) {
                onChatRoomConnected();
            }
        });

        eventListeners.put(MvpContract.PresenterEvents.ON_CHAT_ROOM_DISCONNECTED, new EventListener() {
            @Override
            public void onEvent(String event, Object arg) {
                onChatRoomDisconnected();
            }
        });

        return eventListeners;
    }

    /**
     * 销毁Presenter
     */
    public void destroy() {
        // Set first so that onDestroy already sees isDestroyed as true; calling destroy twice runs
        // onDestroy twice.
        mIsDestroyed = true;
        onDestroy();
    }

    /**
     * 获取是否已经dispose
     */
    protected boolean isDestroyed() {
        return mIsDestroyed;
    }

    /**
     * 在销毁的时候执行
     * 子类重写此方法做一些清理工作
     */
    protected void onDestroy() {

    }

    /**
     * 显示加载
     */
    public abstract void showLoading();

    /**
     * 隐藏加载
     */
    public abstract void hideLoading();

    /**
     * 聊天室断开
     */
    public abstract void onChatRoomDisconnected();

    /**
     * 聊天室连接
     */
    public abstract void onChatRoomConnected();
}

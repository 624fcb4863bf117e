/*
 * Base for UI presenters that send events outward through an EventSink; the listener map and the
 * pause, resume and destroy hooks are empty defaults for subclasses to override.
 */
package com.fenmenix.myvideo.live.component;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础Presenter
 */
public abstract class BaseUiPresenter {

    /**
     * 消息发送
     */
    protected final EventSink eventSink;

    /**
     * 构造函数
     */
    public BaseUiPresenter(EventSink eventSink) {
        this.eventSink = eventSink;
    }

    /**
     * 创建事件监听器列表
     */
    public Map<String, EventListener> createEventListeners() {
        // Empty unless a subclass overrides it, so no event name is handled through this map.
        return new HashMap<>();
    }

    /**
     * 生命周期: onPause
     */
    public void onPause() {

    }

    /**
     * 生命周期: onResume
     */
    public void onResume() {

    }

    /**
     * 生命周期: onDestroy
     */
    public void onDestroy() {

    }
}

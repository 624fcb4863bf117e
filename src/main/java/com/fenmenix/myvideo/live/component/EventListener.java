/*
 * Callback invoked with an event name and its untyped argument.
 */
package com.fenmenix.myvideo.live.component;

/**
 * 事件响应
 */
public interface EventListener {
    void onEvent(String event, Object arg);
}

/*
 * Lets a UI presenter send events to the view or to the presenter layer.
 */
package com.fenmenix.myvideo.live.component;

public interface EventSink {

    /**
     * 发送消息给View
     */
    void sendToView(String event, Object arg);

    /**
     * 发送消息给Presenter
     */
    void sendToPresenter(String event, Object arg);



}

/*
 * Read-only pair of an event type name and its payload, posted by MvpEventSender on the event bus.
 */
package com.fenmenix.myvideo.live.component;

/**
 * 消息体
 */
public class EventMessage {

    private String type;
    private Object content;

    public EventMessage(String type, Object content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public Object getContent() {
        return content;
    }
}

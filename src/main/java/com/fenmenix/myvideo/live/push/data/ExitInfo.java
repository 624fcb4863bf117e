/*
 * Describes how to leave a screen: whether the live room must be closed, plus a navigation event
 * name and an untyped payload, all fixed in the constructor.
 */
package com.fenmenix.myvideo.live.push.data;

public final class ExitInfo {

    private boolean needToCloseLiveRoom;

    public boolean isNeedToCloseLiveRoom() {
        return needToCloseLiveRoom;
    }

    private String navigateEvent;

    public String getNavigateEvent() {
        return navigateEvent;
    }

    /**
     * Declared as Object, so a reader must cast it to whatever type goes with navigateEvent.
     */
    private Object navigateData;

    public Object getNavigateData() {
        return navigateData;
    }

    public ExitInfo(boolean needToCloseLiveRoom, String navigateEvent, Object navigateData) {
        this.needToCloseLiveRoom = needToCloseLiveRoom;
        this.navigateEvent = navigateEvent;
        this.navigateData = navigateData;
    }
}

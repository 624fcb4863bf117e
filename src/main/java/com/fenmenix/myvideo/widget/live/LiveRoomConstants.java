/*
 * Interface of shared int constants for the live room widgets; LiveRoomBeanView implements it, so
 * the names can be used there without qualification.
 */
package com.fenmenix.myvideo.widget.live;

public interface LiveRoomConstants {
    int GIFT_DELAY_MS = 1000;
    int BEAN_DELAY_MS = 1 * 1000;
    int SOCKET_TIMEOUT_MS = 5 * 1000;
    int SCROLL_STEP = 100;
    int ANIM_DELAY_MS = 1000;
    int ANIM_INTERVAL_MS = 1000;
    int BEAN_INTERVAL_MS = 1000;
    int CONNECT_TIMEOUT_MS = 5 * 1000;
    int MARGIN_PX = 200;
    int PADDING_PX = 100;
}

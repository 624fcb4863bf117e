/*
 * Static helpers that wrap an event name and its argument in an EventMessage and post it on the
 * shared EventBus, on either the presenter-bound or the view-bound channel.
 */
package com.fenmenix.myvideo.live.component;

import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.EventBus;

/**
 * MVP事件发送器
 */
public final class MvpEventSender {

    /**
     * 发送消息给Presenter
     */
    public static void sendToPresenter(String event, Object arg) {
        // A null event name is logged under MvpContract.LOG_TAG and dropped; the argument may be
        // null.
        if (event != null) {
            EventBus.getInstance().post(MvpContract.PresenterEvents.VIEW_TO_PRESENTER, new EventMessage(event, arg));
        } else {
            CommonUtils.logError(MvpContract.LOG_TAG, "发送空消息");
        }
    }

    /**
     * 发送消息给View
     */
    public static void sendToView(String event, Object arg) {
        if (event != null) {
            EventBus.getInstance().post(MvpContract.ViewEvents.PRESENTER_TO_VIEW, new EventMessage(event, arg));
        } else {
            CommonUtils.logError(MvpContract.LOG_TAG, "发送空消息");
        }
    }
}

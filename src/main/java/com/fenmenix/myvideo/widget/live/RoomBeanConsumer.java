package com.fenmenix.myvideo.widget.live;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

/**
 * Adapts a LiveRoomBeanView to Action1; each call to m passes its argument straight on to the view.
 */
final class RoomBeanConsumer implements Action1 {
    private final LiveRoomBeanView view;

    private static Action1 wrapView(LiveRoomBeanView view) {
        return new RoomBeanConsumer(view);
    }

    private RoomBeanConsumer(LiveRoomBeanView view) {
        this.view = view;
    }

    public static Action1 of(LiveRoomBeanView view) {
        return wrapView(view);
    }

    /**
     * The argument must be a BaseResult or null, because any other type throws ClassCastException
     * at the cast.
     */
    @Override
    public void m(Object beanResult) {
        view.applyBeanResult((BaseResult) beanResult);
    }
}

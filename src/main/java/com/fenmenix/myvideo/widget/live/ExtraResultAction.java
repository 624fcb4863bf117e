/*
 * Success callback bound to one LiveRoomBeanView. loadBeanStats subscribes it, and each BaseResult
 * that survives that request's filters is passed to applyGiftResult, which adds its extraData to
 * the displayed gift points.
 */
package com.fenmenix.myvideo.widget.live;

import com.fenmenix.myvideo.entity.BaseResult;

import rx.functions.Action1;

final class ExtraResultAction implements Action1 {
    private final LiveRoomBeanView beanView;

    private ExtraResultAction(LiveRoomBeanView beanView) {
        this.beanView = beanView;
    }

    private static Action1 wrap(LiveRoomBeanView beanView) {
        return new ExtraResultAction(beanView);
    }

    public static Action1 create(LiveRoomBeanView beanView) {
        return new ExtraResultAction(beanView);
    }

    @Override
    public void call(Object object) {
        this.beanView.applyGiftResult((BaseResult) object);
    }
}

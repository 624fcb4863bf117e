/*
 * Filter predicate in LiveRoomBeanView's five-second timer. Each Long tick goes to hasPendingBeans
 * on the bound view, so only ticks with queued BeanMessages reach drainPendingBeans.
 */
package com.fenmenix.myvideo.widget.live;

import rx.functions.Func1;

final class HasPendingBeansFunc implements Func1 {
    private final LiveRoomBeanView beanView;

    private HasPendingBeansFunc(LiveRoomBeanView beanView) {
        this.beanView = beanView;
    }

    private static Func1 wrap(LiveRoomBeanView beanView) {
        return new HasPendingBeansFunc(beanView);
    }

    public static Func1 create(LiveRoomBeanView beanView) {
        return new HasPendingBeansFunc(beanView);
    }

    @Override
    public Object call(Object o) {
        return this.beanView.hasPendingBeans((Long) o);
    }
}

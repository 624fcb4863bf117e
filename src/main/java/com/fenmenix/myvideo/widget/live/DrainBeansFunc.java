/*
 * RxJava Func1 bound to one LiveRoomBeanView and used in that view's timer flatMap. Each Long tick
 * is turned into the Observable from drainPendingBeans, which emits the queued BeanMessages one by
 * one.
 */
package com.fenmenix.myvideo.widget.live;

import rx.functions.Func1;

final class DrainBeansFunc implements Func1 {
    private final LiveRoomBeanView beanView;

    private DrainBeansFunc(LiveRoomBeanView beanView) {
        this.beanView = beanView;
    }

    private static Func1 wrap(LiveRoomBeanView beanView) {
        return new DrainBeansFunc(beanView);
    }

    public static Func1 create(LiveRoomBeanView beanView) {
        return new DrainBeansFunc(beanView);
    }

    @Override
    public Object call(Object o) {
        return this.beanView.drainPendingBeans((Long) o);
    }
}

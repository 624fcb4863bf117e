/*
 * An Rx Action1 that gives each value it receives to one CacheMediaView's onPlayCountAdded.
 */
package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.BaseEntity;

import rx.functions.Action1;

final class CacheMediaViewPlayCountAction implements rx.functions.Action1
{
    private final CacheMediaView view;

    private CacheMediaViewPlayCountAction(CacheMediaView view)
    {
        this.view = view;
    }

    private static Action1 of(CacheMediaView view) {
        return new CacheMediaViewPlayCountAction(view);
    }

    public static Action1 create(CacheMediaView view) {
        return new CacheMediaViewPlayCountAction(view);
    }

    public void call(Object value)
    {
        // Action1 is raw, so the cast to BaseEntity is only checked at this point, and any other
        // type throws ClassCastException here.
        view.onPlayCountAdded((BaseEntity)value);
    }
}

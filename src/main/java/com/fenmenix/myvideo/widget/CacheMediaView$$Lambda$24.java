package com.fenmenix.myvideo.widget;

import com.fenmenix.myvideo.entity.BaseEntity;

import rx.functions.Action1;

final class CacheMediaView$$Lambda$24 implements rx.functions.Action1
{
    private final CacheMediaView view;

    private CacheMediaView$$Lambda$24(CacheMediaView view)
    {
        this.view = view;
    }

    private static Action1 get(CacheMediaView view) {
        return new CacheMediaView$$Lambda$24(view);
    }

    public static Action1 lambdaFactory$(CacheMediaView view) {
        return new CacheMediaView$$Lambda$24(view);
    }

    /**
     * The raw item is cast to BaseEntity, so any other type throws ClassCastException before the
     * view sees it; null passes through.
     */
    public void call(Object _enclosing_arg)
    {
        view._lambda$addPlayCount$53((BaseEntity)_enclosing_arg);
    }
}

/*
 * Raw RxJava Action1 bound to one activity that receives each emitted list, casts it to List and
 * calls onLiveListLoaded with the fixed flag first and the list second.
 */
package com.fenmenix.myvideo.page.discovery;

import java.util.List;

/**
 * Fixes one boolean at creation and sends it with every list to onLiveListLoaded.
 */
final class ListLoadAction implements rx.functions.Action1 {
    /**
     * Chosen per instance by create, so two actions for the same activity can report different
     * flag values.
     */
    private final boolean flag;
    private final NewLiveActivityListDetailActivity activity;

    private ListLoadAction(NewLiveActivityListDetailActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }
    private static rx.functions.Action1 wrap(NewLiveActivityListDetailActivity activity, boolean flag) {
        return new ListLoadAction(activity, flag);
    }

    public static rx.functions.Action1 create(NewLiveActivityListDetailActivity activity, boolean flag) {
        return new ListLoadAction(activity, flag);
    }

    @Override
    public void call(Object liveEntities) {
        activity.onLiveListLoaded(flag, (List) liveEntities);
    }
}

/*
 * Action1 that delivers each emitted List to NearActivity.updateList, together with the
 * clearExisting flag fixed at construction. One instance therefore always either replaces the list
 * or appends to it, never both.
 */
package com.fenmenix.myvideo.page.discovery;

import rx.functions.Action1;

import java.util.List;

final class NearListAction implements Action1 {

    private final NearActivity activity;
    private final boolean clearExisting;

    private NearListAction(NearActivity activity, boolean clearExisting) {
        this.activity = activity;
        this.clearExisting = clearExisting;
    }

    private static Action1 of(NearActivity activity, boolean clearExisting) {
        return new NearListAction(activity, clearExisting);
    }

    public static Action1 create(NearActivity activity, boolean clearExisting) {
        return new NearListAction(activity, clearExisting);
    }

    @Override
    public void call(Object list) {
        activity.updateList(clearExisting, (List) list);
    }
}

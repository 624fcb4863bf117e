package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;

/**
 * Fixes one tag string at creation and sends it with every result to onEnterResult.
 */
final class ResultTagAction implements rx.functions.Action1 {
    private final String tag;
    private final NewLiveActivityListDetailActivity activity;

    private ResultTagAction(NewLiveActivityListDetailActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }
    private static rx.functions.Action1 wrap(NewLiveActivityListDetailActivity activity, String tag) {
        return new ResultTagAction(activity, tag);
    }

    public static rx.functions.Action1 create(NewLiveActivityListDetailActivity activity, String tag) {
        return new ResultTagAction(activity, tag);
    }

    /**
     * The tag and cast BaseResult are passed to the activity in that order; the tag may be null if
     * created so.
     */
    @Override
    public void call(Object removeLiveEntityBaseResult) {
        activity.onEnterResult(tag, (BaseResult) removeLiveEntityBaseResult);
    }
}

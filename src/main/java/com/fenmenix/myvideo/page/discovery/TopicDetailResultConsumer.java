/*
 * Delivers the BaseResult of a favorite request to TopicDetailActivity.onFavoriteResult, with the
 * flag, profile and position captured when the request was sent.
 */
package com.fenmenix.myvideo.page.discovery;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.page.personal.model.PersonalProfile;

import rx.functions.Action1;

final class TopicDetailResultConsumer implements Action1 {

    private final TopicDetailActivity activity;

    /**
     * Passed through unchanged. The activity alone decides what true and false mean for this
     * request.
     */
    private final boolean flag;

    private final PersonalProfile personalItem;

    /**
     * Fixed at creation. Later changes to the list do not update it.
     */
    private final int position;

    private TopicDetailResultConsumer(TopicDetailActivity activity, boolean flag, PersonalProfile personalItem, int position) {
        this.activity = activity;
        this.flag = flag;
        this.personalItem = personalItem;
        this.position = position;
    }

    private static Action1 wrap(TopicDetailActivity activity, boolean flag, PersonalProfile personalItem, int position) {
        return new TopicDetailResultConsumer(activity, flag, personalItem, position);
    }

    /**
     * Build one per request so that each result is paired with its own flag and item.
     */
    public static Action1 create(TopicDetailActivity target, boolean flag, PersonalProfile personalItem, int position) {
        return new TopicDetailResultConsumer(target, flag, personalItem, position);
    }

    @Override
    public void call(Object $result) {
        // The arguments keep their creation order, with the result last. A value that is not a
        // BaseResult throws ClassCastException.
        activity.onFavoriteResult(flag, personalItem, position, (BaseResult) $result);
    }
}

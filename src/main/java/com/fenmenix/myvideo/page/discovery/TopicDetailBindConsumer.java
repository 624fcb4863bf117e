package com.fenmenix.myvideo.page.discovery;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.page.personal.model.PersonalProfile;

import rx.functions.Action1;

/**
 * Delivers the BaseResult of a like request to TopicDetailActivity.onLikeResult. With it go the
 * profile, the two row views and the position captured when the request was made, so the result
 * can update that exact row.
 */
final class TopicDetailBindConsumer implements Action1 {

    private final TopicDetailActivity activity;

    private final PersonalProfile personalItem;

    /**
     * The image view and text view belong to the row that started the request, and are held until
     * the result arrives.
     */
    private final ImageView imageView;

    private final TextView textView;

    private final int position;

    private TopicDetailBindConsumer(
            TopicDetailActivity activity,
            PersonalProfile personalItem,
            ImageView imageView,
            TextView textView,
            int position
    ) {
        this.activity = activity;
        this.personalItem = personalItem;
        this.imageView = imageView;
        this.textView = textView;
        this.position = position;
    }

    private static Action1 wrap(TopicDetailActivity activity, PersonalProfile personalItem, ImageView imageView, TextView textView, int position) {
        return new TopicDetailBindConsumer(activity, personalItem, imageView, textView, position);
    }

    /**
     * Build one instance per request with that row's values. Sharing an instance between rows
     * would send results to the wrong views.
     */
    public static Action1 create(TopicDetailActivity target, PersonalProfile personalItem, ImageView imageView, TextView textView, int position) {
        return new TopicDetailBindConsumer(target, personalItem, imageView, textView, position);
    }

    @Override
    public void call(Object $result) {
        // The five values reach the activity in the order they were captured. The result comes
        // last, cast from the raw Object, and other types throw ClassCastException.
        activity.onLikeResult(personalItem, imageView, textView, position, (BaseResult) $result);
    }
}

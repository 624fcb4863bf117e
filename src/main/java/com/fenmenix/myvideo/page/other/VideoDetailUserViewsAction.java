/*
 * Captures a VideoDetailActivity plus four views when created and, for each emitted BaseResult,
 * calls onPraiseResult with those same views and the result, so the handler acts on the views
 * chosen at creation rather than looking them up again.
 */
package com.fenmenix.myvideo.page.other;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.entity.BaseResult;
import com.fenmenix.myvideo.widget.HorizontalUserView;


import rx.functions.Action1;

/**
 * Result callback that holds the activity and four views; each emitted BaseResult is handed with
 * those views to onPraiseResult. The views stay referenced for as long as this action is.
 */
final class VideoDetailUserViewsAction implements Action1 {
    /**
     * All five references are final and set only in the constructor, so an instance always targets
     * the same activity and views.
     */
    private final VideoDetailActivity activity;
    private final LinearLayout layout;
    private final HorizontalUserView userView;
    private final TextView textView;
    private final ImageView imageView;

    /**
     * No argument is checked for null; a null view is stored and later passed on as is.
     */
    private VideoDetailUserViewsAction(VideoDetailActivity videoDetailActivity, LinearLayout linearLayout, HorizontalUserView horizontalUserView, TextView textView, ImageView imageView) {
        this.activity = videoDetailActivity;
        this.layout = linearLayout;
        this.userView = horizontalUserView;
        this.textView = textView;
        this.imageView = imageView;
    }

    private static Action1 newInstance(VideoDetailActivity videoDetailActivity, LinearLayout linearLayout, HorizontalUserView horizontalUserView, TextView textView, ImageView imageView) {
        return new VideoDetailUserViewsAction(videoDetailActivity, linearLayout, horizontalUserView, textView, imageView);
    }

    public static Action1 create(VideoDetailActivity videoDetailActivity, LinearLayout linearLayout, HorizontalUserView horizontalUserView, TextView textView, ImageView imageView) {
        return new VideoDetailUserViewsAction(videoDetailActivity, linearLayout, horizontalUserView, textView, imageView);
    }

    @Override
    public void call(Object result) {
        // Argument order is fixed as layout, user view, text, image, then result; null passes the
        // cast, while a non-BaseResult item throws ClassCastException before onPraiseResult runs.
        this.activity.onPraiseResult(this.layout, this.userView, this.textView, this.imageView, (BaseResult) result);
    }
}

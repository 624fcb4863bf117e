/*
 * RxJava callback that binds each emitted result to a fixed set of views. It captures the name,
 * level and count text views, the avatar and cover image views, and an activity, then calls
 * LiveDialogs.bindUserInfo with all of them plus the value.
 */
package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.entity.BaseResult;

final class ResultBinderAction implements rx.functions.Action1 {
    private final TextView nameView;
    private final TextView levelView;
    private final ImageView avatarView;
    private final Activity activity;
    private final ImageView coverView;
    private final TextView countView;

    private ResultBinderAction(TextView nameView, TextView levelView, ImageView avatarView, Activity activity, ImageView coverView, TextView countView) {
        this.nameView = nameView;
        this.levelView = levelView;
        this.avatarView = avatarView;
        this.activity = activity;
        this.coverView = coverView;
        this.countView = countView;
    }

    private static rx.functions.Action1 createAction(TextView nameView, TextView levelView, ImageView avatarView, Activity activity, ImageView coverView, TextView countView) {
        return new ResultBinderAction(nameView, levelView, avatarView, activity, coverView, countView);
    }

    public static rx.functions.Action1 newAction(TextView nameView, TextView levelView, ImageView avatarView, Activity activity, ImageView coverView, TextView countView) {
        return new ResultBinderAction(nameView, levelView, avatarView, activity, coverView, countView);
    }

    @Override
    public void call(Object o) {
        // The emitted value must be a BaseResult or null; anything else throws ClassCastException
        // before bindUserInfo runs. The argument order must match bindUserInfo's parameter list,
        // since swapping the TextViews or the ImageViews would still compile.
        LiveDialogs.bindUserInfo(this.nameView, this.levelView, this.avatarView, this.activity, this.coverView, this.countView, (BaseResult) o);
    }
}

/*
 * Colors a span of text with clickTextColor, removes the underline, and on click acts according to
 * how the span was built. A non-null OnSpanClickListener receives the CommentEntity. Otherwise
 * which picks the target: LABEL calls OnResult and opens LabelActivity with the text as
 * extra_title, and CONTENT opens PersonalHomePageActivity for userId. Any other which value makes
 * a click do nothing.
 */
package com.fenmenix.myvideo.widget.label;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenmenix.myvideo.activity.LabelActivity;
import com.fenmenix.myvideo.activity.PersonalHomePageActivity;
import com.fenmenix.myvideo.entity.CommentEntity;

/**
 * Comments : 给输入框特殊内容加点击事件
 */
public class LabelClickSpan extends ClickableSpan {
    public static final int LABEL = 0x10;
    public static final int CONTENT = 0x20;
    public static final int NULL = 0x30;
    private String text;
    private String userId;
    private int clickTextColor = 0xFF7ECB50;
    private int which = LABEL;//哪种 影响最终跳转的效果
    private Context context;
    private OnResult onResult;

    private CommentEntity mCommentEntity;
    private OnSpanClickListener onSpanClickListener;

    public LabelClickSpan(Context context, String text, OnResult onResult) {
        this.text = text;
        this.context = context;
        this.onResult = onResult;
    }

    /**
     * Sets which to NULL, so with a null listener a click does nothing.
     */
    public LabelClickSpan(Context context,int clickTextColor,CommentEntity commentEntity,OnSpanClickListener listener) {
        this.context = context;
        this.clickTextColor = clickTextColor;
        mCommentEntity = commentEntity;
        onSpanClickListener = listener;
        which = NULL;
    }

    /**
     * Only LABEL or CONTENT here gives the click an effect.
     */
    public LabelClickSpan(Context context, String text, String userId, int which) {
        this.text = text;
        this.context = context;
        this.which = which;
        this.userId =  userId;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Applied on each draw, so the color chosen in the constructor shows on the span.
        ds.setColor(clickTextColor);
        ds.setUnderlineText(false);// 去除下划线
    }

    @Override
    public void onClick(View widget) {
        // Checked first, so a listener overrides which.
        if (onSpanClickListener!= null){
           onSpanClickListener.spanClick(mCommentEntity);
        }else if (which == LABEL) {
            if (onResult != null)
                onResult.result(text);
            Intent intent = new Intent();
            intent.putExtra("extra_title", text);
            intent.setClass(context, LabelActivity.class);
            context.startActivity(intent);
        }else if (which == CONTENT){
            // A null or empty userId ends the click with no navigation.
            if (TextUtils.isEmpty(userId))
                return;
            Intent intent = new Intent();
            intent.putExtra("userId",userId);
            intent.setClass(context, PersonalHomePageActivity.class);
            context.startActivity(intent);
        }
    }

    public interface OnResult {
        void result(String result);
    }

    public interface  OnSpanClickListener{
       void spanClick(CommentEntity event);
    }
}

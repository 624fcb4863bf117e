/*
 * A ClickableSpan that draws its text in one colour without underline and, on click, starts a
 * given Intent, reports a comment, calls a text listener, or opens a user or topic page. Each
 * constructor fills only the fields for one of these modes and leaves the others null, and those
 * null checks decide the branch onClick takes.
 */
package com.fenmenix.myvideo.widget.text;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.livenew.my.OtherFriendCircleActivity;
import com.fenmenix.myvideo.page.discovery.TopicDetailActivity;

/**
 * onClick tries, in order: the explicit intent, then the comment listener, then the text listener
 * and the type. CONTENT
 * opens the user page and TOPIC opens the topic detail; any other type does nothing on click.
 */
public class ClickableTextSpan extends ClickableSpan {

    /**
     * Span types compared in onClick; CONTENT is LABEL shifted left once, i.e. 32. NULL marks
     * comment spans and, like LABEL, has no branch of its own in onClick.
     */
    public static final int TOPIC = 5;

    public static final int NULL = 48;

    public static final int LABEL = 16;
    public static final int CONTENT = LABEL << 1;

    public interface TextClickListener {
        void onTextClick(String text);
    }

    public interface CommentClickListener {
        void onCommentClick(CommentEntity comment);
    }

    private String text;
    private String userId;
    private Context context;
    private Intent intent;
    /**
     * ARGB colour applied by updateDrawState; a value of 0 there also clears the shadow layer.
     */
    private int textColor = 0xff0081CC;

    /**
     * LABEL is the default, so spans built without a type only call the text listener on click.
     */
    private int type = LABEL;
    private TextClickListener lengthFilter;

    private CommentClickListener commentListener;
    private CommentEntity comment;

    public ClickableTextSpan(Context context, String text, Intent intent) {
        super();
        this.text = text;
        this.context = context;
        this.intent = intent;
    }

    public ClickableTextSpan(Context context, String text, int textColor,  Intent intent) {
        super();
        this.text = text;
        this.context = context;
        this.intent = intent;
        this.textColor = textColor;
    }

    public ClickableTextSpan(Context context, String text, String userId, int type) {
        super();
        this.text = text;
        this.context = context;
        this.type = type;
        this.userId = userId;
    }


    public ClickableTextSpan(Context context, String text, TextClickListener lengthFilter) {
        super();
        this.text = text;
        this.context = context;
        this.lengthFilter = lengthFilter;
    }

    /**
     * The int here is the text colour, not a type; type is forced to NULL and text stays null, so
     * a click only passes comment to listener and does nothing when listener is null.
     */
    public ClickableTextSpan(Context context, int textColor, CommentEntity comment, CommentClickListener listener){
        super();
        this.context = context;
        this.textColor = textColor;
        this.comment = comment;
        this.commentListener = listener;

        type = NULL;
    }

    public ClickableTextSpan(Context context, String text, int type, TextClickListener lengthFilter) {
        super();
        this.type = type;
        this.text = text;
        this.context = context;
        this.lengthFilter = lengthFilter;
    }


    @Override
    public void updateDrawState(TextPaint ds) {

        ds.setColor(textColor);
        ds.setUnderlineText(false);

        if (textColor == 0) {
            ds.setShadowLayer(0, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View widget) {
        if (intent != null) {
            context.startActivity(intent);
        } else {

            if(commentListener != null){
                commentListener.onCommentClick(comment);
            }else{
                // The text listener and the type branch are not exclusive: the listener runs
                // first, then a CONTENT or TOPIC span still starts its activity.
                if (lengthFilter != null) {
                    lengthFilter.onTextClick(text);
                }
                if (type == CONTENT) {
                    if (!TextUtils.isEmpty(userId)) {
                        Intent intent = new Intent();
                        intent.putExtra("userId", userId);
                        intent.setClass(context, OtherFriendCircleActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an
                        // Activity; the explicit intent and the topic intent get no such flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else if (type == TOPIC) {
                    //点击话题进入话题详情界面
                    Intent intent = new Intent();
                    // text is sent exactly as stored, so a span built from "#abc#" passes the '#'
                    // marks along too.
                    intent.putExtra("labelTitle", text);
                    intent.setClass(context, TopicDetailActivity.class);
                    context.startActivity(intent);
                }
            }
        }
    }
}

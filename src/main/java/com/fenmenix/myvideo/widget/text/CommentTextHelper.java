/*
 * Renders post and comment strings into TextViews and SpannableStringBuilders, turning "@name@"
 * runs into clickable names and "#topic#" runs into clickable topics through ClickableTextSpan.
 * Every renderer follows one scheme: Pattern.split gives the plain pieces between matches, a
 * Matcher walks the matches, and each match is appended between the piece before it and the piece
 * after it, with plain pieces passed to ExpressionUtils or back into showRichText. Topic renderers
 * hand pieces to showRichText, and the whole text to showMentions when no topic matches, so
 * mentions inside topic text are still linked. Each TextView renderer given non-empty text ends by
 * setting LinkMovementMethod, which ClickableSpan needs to receive taps.
 */
package com.fenmenix.myvideo.widget.text;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.CommentEntity;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ExpressionUtils;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentTextHelper {


    /**
     * Matches a topic with both '#' marks and at least one other character between them; the marks
     * stay in the span text.
     */
    private static String topicPattern = "#[^#]+#";
    /**
     * Matches '@', one or more non-'@' characters, then '@'; renderers strip both '@' before
     * showing the name.
     */
    private static String mentionPattern = "@[^@]+@";

    /**
     * Clears textView and rebuilds it, while empty text hides the view instead. Every mention span
     * carries the same userId, so each opens that one user's page; split[0] is appended without
     * ExpressionUtils, unlike the later pieces.
     */
    public static void showMentions(final Context context, TextView textView, String text, String userId) {
        if (textView != null) {
            // Returning true marks every long press as handled.
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    return true;
                }
            });
        }

        Pattern p = Pattern.compile(mentionPattern);

        textView.setText("");

        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);

            // Pattern.split keeps an empty leading piece when the text starts with a match but
            // drops trailing empty pieces, so "@a@ hi" gives ["", " hi"] and "@a@" gives an empty
            // array.
            String[] split = p.split(text);//分割

            Matcher m = p.matcher(text);
            boolean hasMatched = false;
            int commentIndex = 0;
            while (m.find()) {
                hasMatched = true;

                // The first match appends the piece before it; the split.length check covers the
                // empty array from a text that is only a mention.
                if (commentIndex == 0 && split.length > 0) {

                    textView.append(split[0]);

                    commentIndex = commentIndex + 1;
                }
                MatchResult matchResult = m.toMatchResult();
                SpannableString cSpannable = new SpannableString(matchResult.group().replace("@", ""));
                ClickableTextSpan nickSpan = new ClickableTextSpan(context, matchResult.group().replace("@", ""), userId, ClickableTextSpan.CONTENT);
                cSpannable.setSpan(nickSpan, 0, matchResult.group().replace("@", "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                textView.append(cSpannable);
                // Each match then appends the piece after it; the bound check stops when the text
                // ends with a match, because that trailing empty piece was dropped. Trace "x @a@ y
                // @b@": pieces are ["x ", " y "], output is "x ", a, " y ", b.
                if (commentIndex < split.length) {
                    if (split.length > 0) {
                        SpannableString expressionText = ExpressionUtils.createDefaultExpressionText(context, split[commentIndex]);
                        textView.append(expressionText);
                        commentIndex = commentIndex + 1;
                    }
                }
            }

            // With no mention, the whole text goes through ExpressionUtils as one piece.
            if (!hasMatched) {
                textView.append(ExpressionUtils.createDefaultExpressionText(context, text));
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Appends to whatever the view already shows, since reInit is false; showLinkedText and the
     * topic renderers rely on this to add piece after piece.
     */
    public static void showRichText(final Context context, TextView textView, String text) {
        if (textView != null) {
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    return true;
                }
            });
        }
        showRichTextOpt(context, textView, text, false);
    }




    public static void showRichTextOpt(final Context context, TextView textView, String text, boolean reInit) {
        showRichTextSized(context,textView,text,reInit,-1);
    }

    /**
     * reInit true clears the view first. dp sizes the text passed to createExpressionText, with -1
     * meaning 20 dp, but when no mention matches -1 switches to createDefaultExpressionText
     * instead. Empty text leaves the view untouched. Mention spans get a null userId, so tapping
     * them starts nothing.
     */
    public static void showRichTextSized(final Context context, TextView textView, String text, boolean reInit, int dp) {
        if (!TextUtils.isEmpty(text)) {
            Pattern commentPattern = Pattern.compile(mentionPattern);
            String[] split = commentPattern.split(text);//分割
            Matcher commentMatcher = commentPattern.matcher(text);
            boolean hasMatched = false;
            int commentIndex = 0;

            boolean replace = reInit;
            if (replace) {
                textView.setText("");

            }
            int cdp = dp == -1 ? CommonUtils.dp2pxSigned(context,20F) : CommonUtils.dp2pxSigned(context,dp);
            while (commentMatcher.find()) {
                hasMatched = true;

                if (commentIndex == 0 && split.length > 0) {

                    textView.append(split[0]);

                    commentIndex = commentIndex + 1;
                }
                MatchResult matchResult = commentMatcher.toMatchResult();
                SpannableString cSpannable = new SpannableString(matchResult.group().replace("@", ""));
                ClickableTextSpan nickSpan = new ClickableTextSpan(context, matchResult.group().replace("@", ""), null, ClickableTextSpan.CONTENT);
                cSpannable.setSpan(nickSpan, 0, matchResult.group().replace("@", "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                textView.append(cSpannable);
                if (commentIndex < split.length) {
                    if (split.length > 0) {
                        SpannableString expressionText = ExpressionUtils.createExpressionText(context, split[commentIndex],cdp );
                        textView.append(expressionText);
                        commentIndex = commentIndex + 1;
                    }
                }
            }

            if (!hasMatched && !TextUtils.isEmpty(text)) {
                textView.append(dp == -1 ? ExpressionUtils.createDefaultExpressionText(context, text) : ExpressionUtils.createExpressionText(context, text, cdp));
            }

            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Builds into the caller's builder instead of a view; null text is treated as "" and appends
     * nothing. The int type reaches the ClickableTextSpan constructor that takes a colour, so it
     * sets the mention colour, and the spans carry no comment, listener or intent, so they do
     * nothing on click.
     */
    public static void appendMentions(Context context, SpannableStringBuilder builder, int type, String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        Pattern p = Pattern.compile(mentionPattern);

        String[] split = p.split(text);//分割

        Matcher m = p.matcher(text);
        boolean hasMatched = false;
        int commentIndex = 0;

        while (m.find()) {
            hasMatched = true;

            if (commentIndex == 0 && split.length > 0) {

                builder.append(split[0]);

                commentIndex = commentIndex + 1;
            }

            MatchResult matchResult = m.toMatchResult();
            SpannableString cSpannable = new SpannableString(matchResult.group().replace("@", ""));
            ClickableTextSpan nickSpan = new ClickableTextSpan(context, type, null, null);
            cSpannable.setSpan(nickSpan, 0, matchResult.group().replace("@", "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            builder.append(cSpannable);
            if (commentIndex < split.length) {
                if (split.length > 0) {
                    SpannableString expressionText = ExpressionUtils.createDefaultExpressionText(context, CommonUtils.chooseTextNoTrim(split[commentIndex], ""));
                    // A null result from ExpressionUtils falls back to the chooseTextNoTrim value
                    // of the piece.
                    if (expressionText != null) {
                        builder.append(expressionText);
                    } else {
                        builder.append(CommonUtils.chooseTextNoTrim(split[commentIndex], ""));
                    }
                    commentIndex = commentIndex + 1;
                }
            }
        }

        if (!hasMatched && !TextUtils.isEmpty(text)) {
            builder.append(ExpressionUtils.createDefaultExpressionText(context, text));
        }
    }

    /**
     * True when the text holds at least one complete "@...@" pair; a lone '@' does not count.
     */
    public static boolean hasMention(String text) {

        Pattern commentPattern = Pattern.compile(mentionPattern);
        Matcher commentMatcher = commentPattern.matcher(text);
        return commentMatcher.find();
    }

    /**
     * type again becomes the span colour, and every mention span calls listener with the same
     * comment. Empty text leaves the view's old content, long-click listener and movement method
     * in place, unlike the topic renderers, which clear first.
     */
    public static void showCommentText(final Context context, TextView textView, int type, String text, CommentEntity comment, ClickableTextSpan.CommentClickListener listener) {
        if (!TextUtils.isEmpty(text)) {

            if(textView != null){
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            }

            Pattern commentPattern = Pattern.compile(mentionPattern);
            String[] split = commentPattern.split(text);//分割
            Matcher commentMatcher = commentPattern.matcher(text);
            boolean hasMatched = false;
            int commentIndex = 0;

            textView.setText("");
            while (commentMatcher.find()) {
                hasMatched = true;

                if (commentIndex == 0 && split.length > 0) {

                    textView.append(split[0]);

                    commentIndex = commentIndex + 1;
                }
                MatchResult matchResult = commentMatcher.toMatchResult();
                SpannableString cSpannable = new SpannableString(matchResult.group().replace("@", ""));
                ClickableTextSpan nickSpan = new ClickableTextSpan(context, type, comment, listener);
                cSpannable.setSpan(nickSpan, 0, matchResult.group().replace("@", "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                textView.append(cSpannable);
                if (commentIndex < split.length) {
                    if (split.length > 0) {
                        SpannableString expressionText = ExpressionUtils.createDefaultExpressionText(context, CommonUtils.chooseTextNoTrim(split[commentIndex], ""));
                        if (expressionText != null) {
                            textView.append(expressionText);
                        } else {
                            textView.append(CommonUtils.chooseTextNoTrim(split[commentIndex], ""));
                        }
                        commentIndex = commentIndex + 1;
                    }
                }
            }

            if (!hasMatched && !TextUtils.isEmpty(text)) {
                textView.append(ExpressionUtils.createDefaultExpressionText(context, text));
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The listener does nothing and the spans keep type LABEL, so tapping a topic has no effect;
     * the spans still draw in the span's default colour.
     */
    public static void showPlainTopics(final Context context, TextView textView, String text) {


        if (textView != null) {
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        showTopicsWithListener(context, textView, text, new ClickableTextSpan.TextClickListener() {
            @Override
            public void onTextClick(String text) {

            }
        });
    }

    /**
     * With type TOPIC a tap opens the topic page with the full "#topic#" text; with CONTENT it
     * starts nothing, as no userId is set.
     */
    public static void showTopicsOfType(final Context context, TextView textView, int type, String text) {

        if (textView != null) {
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        showTopicsOfTypeWithListener(context, textView, text, type, new ClickableTextSpan.TextClickListener() {
            @Override
            public void onTextClick(String text) {

            }
        });
    }

    /**
     * Re-renders the text the view already holds: each match of the caller's regex becomes a span
     * in color_ff1568 that starts intent, and the pieces in between go through showRichText, so
     * mentions in them are linked too. Empty view text leaves the view unchanged.
     */
    public static void showLinkedText(final Context context, TextView textView, String pattern, Intent intent) {

        if (textView != null) {
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        Pattern p = Pattern.compile(pattern);

        String text = textView.getText().toString();

        int textColor = context.getResources().getColor(R.color.color_ff1568);

        if (!TextUtils.isEmpty(text)) {

            textView.setText("");

            String[] split = p.split(text);//分割

            Matcher m = p.matcher(text);
            int topicIndex = 0;
            boolean hasMatched = false;
            while (m.find()) {
                hasMatched = true;
                if (topicIndex == 0 && split.length > 0) {
                    // showRichText appends, so this piece lands right after the cleared content;
                    // unlike the mention renderers, the first piece here is processed as well.
                    showRichText(context, textView, split[0]);
                    topicIndex = topicIndex + 1;
                }
                MatchResult matchResult = m.toMatchResult();
                SpannableString cSpannable = new SpannableString(matchResult.group());

                ClickableTextSpan nickSpan = new ClickableTextSpan(context, matchResult.group(), textColor, intent);
                cSpannable.setSpan(nickSpan, 0, matchResult.group().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                textView.append(cSpannable);
                if (topicIndex < split.length) {
                    if (split.length > 0) {
                        showRichText(context, textView, split[topicIndex]);
                        topicIndex = topicIndex + 1;
                    }
                }
            }
            if (!hasMatched) {
                showRichText(context, textView, text);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Clears the view before checking text, so empty text leaves it blank but still visible. Each
     * topic span gets the caller's type and listener.
     */
    public static void showTopicsOfTypeWithListener(final Context context, TextView textView, String text, int type, ClickableTextSpan.TextClickListener listener) {

        Pattern p = Pattern.compile(topicPattern);

        textView.setText("");

        if (!TextUtils.isEmpty(text)) {

            textView.setVisibility(View.VISIBLE);

            String[] split = p.split(text);//分割

            Matcher m = p.matcher(text);
            boolean hasMatched = false;
            int topicIndex = 0;
            while (m.find()) {
                hasMatched = true;

                if (topicIndex == 0 && split.length > 0) {
                    showRichText(context, textView, split[0]);
                    topicIndex = topicIndex + 1;
                }
                MatchResult matchResult = m.toMatchResult();
                SpannableString cSpannable = new SpannableString(matchResult.group());

                ClickableTextSpan nickSpan = new ClickableTextSpan(context, matchResult.group(), type, listener);
                cSpannable.setSpan(nickSpan, 0, matchResult.group().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                textView.append(cSpannable);
                if (topicIndex < split.length) {
                    if (split.length > 0) {
                        showRichText(context, textView, split[topicIndex]);
                        topicIndex = topicIndex + 1;
                    }
                }
            }

            // With no topic the text is re-rendered by showMentions, which clears the view again
            // and links mentions with a null userId.
            if (!hasMatched) {
                showMentions(context, textView, text, null);
            }

            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Same flow as showTopicsOfTypeWithListener, except the spans keep type LABEL, so a tap only
     * calls listener.
     */
    public static void showTopicsWithListener(final Context context, TextView textView, String text, ClickableTextSpan.TextClickListener listener) {

        Pattern p = Pattern.compile(topicPattern);

        textView.setText("");

        if (!TextUtils.isEmpty(text)) {

            textView.setVisibility(View.VISIBLE);

            String[] split = p.split(text);//分割

            Matcher m = p.matcher(text);
            boolean hasMatched = false;
            int topicIndex = 0;
            while (m.find()) {
                hasMatched = true;

                if (topicIndex == 0 && split.length > 0) {
                    showRichText(context, textView, split[0]);
                    topicIndex = topicIndex + 1;
                }
                MatchResult matchResult = m.toMatchResult();
                SpannableString cSpannable = new SpannableString(matchResult.group());

                ClickableTextSpan nickSpan = new ClickableTextSpan(context, matchResult.group(), listener);
                cSpannable.setSpan(nickSpan, 0, matchResult.group().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                textView.append(cSpannable);
                if (topicIndex < split.length) {
                    if (split.length > 0) {
                        showRichText(context, textView, split[topicIndex]);
                        topicIndex = topicIndex + 1;
                    }
                }
            }

            if (!hasMatched) {
                showMentions(context, textView, text, null);
            }

            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}

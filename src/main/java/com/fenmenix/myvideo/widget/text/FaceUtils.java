/*
 * Turns every regex match in a TextView's current text into a clickable span. Each span starts the
 * same Intent from the given Context. The text is then set back with a link movement method.
 */
package com.fenmenix.myvideo.widget.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字处理
 */
public final class FaceUtils {

    private FaceUtils() {
    }

    /**
     * Makes each part of the text view's text that matches regex a link that starts the intent.
     */
    public static void setLinkSpan(final Context context, TextView textView, String regex, final android.content.Intent intent) {
        CharSequence text = textView.getText();
        // The SpannableString copies the current text with any spans it already has. Matching runs
        // on the same text, so match offsets index into it directly.
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK on the intent.
                    context.startActivity(intent);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // Without LinkMovementMethod the TextView does not pass taps on to ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

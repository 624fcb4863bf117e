package com.fenmenix.myvideo.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/** Text with a resized part, and resource text filled with arguments. */
public class TextUtil {

    /** The text with the characters from start to end drawn at proportion times the size. */
    public static SpannableString getSizeSpan(CharSequence text, float proportion, int start, int end) {
        SpannableString span = new SpannableString(text);
        start = Math.max(0, Math.min(start, text.length()));
        end = Math.max(start, Math.min(end, text.length()));
        span.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static void setFormatText(TextView textView, Context context, int resId, String[] args) {
        TextFormatUtil.setFormatText(textView, context, resId, args);
    }
}

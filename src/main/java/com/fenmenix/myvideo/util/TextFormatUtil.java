/*
 * Formats a string resource with string arguments and puts the result in a TextView.
 * setHighlightText also colours one range of the result, and clamps that range to the text first.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/** Sets a TextView to a string resource filled with arguments. */
public class TextFormatUtil {

    public static void setFormattedText(TextView textView, Context context, int resId, String[] args) {
        // The cast passes the array's elements as separate format arguments, not the whole array
        // as a single argument.
        textView.setText(context.getString(resId, (Object[]) args));
    }

    /**
     * Another name for setFormattedText, with the same result.
     */
    public static void setFormatText(TextView textView, Context context, int resId, String[] args) {
        setFormattedText(textView, context, resId, args);
    }

    /** As setFormattedText, with the characters from start to end drawn in color. */
    public static void setHighlightText(TextView textView, Context context, int resId, int color, String[] args, int start, int end) {
        String text = context.getString(resId, (Object[]) args);
        SpannableString span = new SpannableString(text);
        // Clamping keeps setSpan from throwing on bad bounds: for a 5-character text, start 3 and
        // end 9 become 3 and 5, and start 7 becomes 5, giving an empty span.
        start = Math.max(0, Math.min(start, text.length()));
        end = Math.max(start, Math.min(end, text.length()));
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}

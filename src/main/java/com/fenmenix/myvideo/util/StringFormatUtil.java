/*
 * Builds display text: an instance colours the first match of a substring and keeps the result,
 * while static helpers cache a colour string and turn an error message into a localized tip.
 * Instance methods use the constructor's Context; static ones use Appli.getContext().
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;

import java.net.SocketTimeoutException;

public class StringFormatUtil {
    /**
     * Bounds of the last match; they and highlightedText keep their old values when a call finds
     * no match.
     */
    private int start = 0, end = 0;
    private SpannableStringBuilder highlightedText;
    private Context mContext;
    private static String primaryColorCache;

    public StringFormatUtil(Context context) {
        this.mContext = context;
    }

    public SpannableStringBuilder highlightSubstring(String originText, String targetString) {
        if (!TextUtils.isEmpty(originText) && !TextUtils.isEmpty(targetString) && originText.contains(targetString)) {
            // Only the first occurrence is coloured: "abcab" with "ab" gives start 0 and end 2.
            start = originText.indexOf(targetString);
            end = start + targetString.length();
            highlightedText = new SpannableStringBuilder(originText);
            int red = mContext.getResources().getColor(R.color.color_secondary);
            ForegroundColorSpan spanColor = new ForegroundColorSpan(red);
            highlightedText.setSpan(spanColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return highlightedText;
        }

        return null;
    }

    public static String getPrimaryColorText() {
        // Read from resources on the first call, then reused.
        if (primaryColorCache == null) {
            primaryColorCache = Appli.getContext().getString(R.string.colorPrimaryForFont);
        }
        return primaryColorCache;
    }

    public SpannableStringBuilder getHighlightedText() {
        // Gives the last successful highlight, even after a later failed call.
        return highlightedText != null ? highlightedText : null;
    }

    /**
     * 处理错误的提示
     *
     * @param code  错误码
     * @param tips  提示文字
     * @param t     Throwable
     * @param param 是否需要格式化提示
     * @return 提示文字，tips 为空时返回 null
     */
    public static String getErrorTip(String code, String tips, Throwable t, boolean param) {
        String tipString = null;
        if (TextUtils.isEmpty(tips)) {
            return null;
        }

        // A Throwable selects the timeout or general template; otherwise the server template,
        // adding code only when non-empty.
        if (param) {
            if (t != null) {
                if (t instanceof SocketTimeoutException) {
                    tipString = Appli.getContext().getString(R.string.errortips_reuqest_timeout, tips);
                } else {
                    tipString = Appli.getContext().getString(R.string.errortips_request_error_not_timeout, tips);
                }
            } else {
                if (!TextUtils.isEmpty(code)) {
                    tipString = Appli.getContext().getString(R.string.errortips_server_error_undefined, tips, code);
                } else {
                    tipString = Appli.getContext().getString(R.string.errortips_server_error_undefined_no_code, tips);
                }
            }
        } else {
            tipString = tips;
        }
        return tipString;
    }
}

/*
 * Caps text typed into an Android field by width, counting each wide character as 2 and every
 * other as 1, so a limit of 10 holds five wide or ten ASCII characters. filter() measures the
 * current content, the span being replaced and the incoming text with byteLength(), then keeps,
 * trims or drops the input and reports the budget left to whichever listeners are set.
 */
package com.fenmenix.myvideo.widget.text;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 描述: 汉字的数量限制
 */
public class ByteLengthFilter implements InputFilter {

    /**
     * Budget in width units; after the no-arg constructor it stays 0, so every input is dropped
     * until setMax is called.
     */
    private int max;
    /**
     * When false, isWide is always false and every character counts as 1; byteLengthAll ignores
     * this flag.
     */
    private boolean doubleWidth = true;

    /**
     * Passed back to CountListener so one listener can tell several filters apart.
     */
    private int id;


    public ByteLengthFilter() {

    }

    public ByteLengthFilter(int max) {
        this.max = max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setDoubleWidth(boolean doubleWidth) {
        this.doubleWidth = doubleWidth;
    }

    public ByteLengthFilter(int max, boolean doubleWidth) {
        this.max = max;
        this.doubleWidth = doubleWidth;
    }

    public ByteLengthFilter(int id, int max) {
        this.max = max;
        this.id = id;
    }

    private FullListener fullListener;

    private CountListener countListener;

    /**
     * With max 10, content of width 4, nothing replaced and an input of four wide characters
     * (width 8), spare is 6, the loop stops at the fourth character (count 8 > 6) and three are
     * kept. Returning null keeps the input unchanged and "" drops it; listeners first get the raw
     * spare, then 0 whenever input is cut.
     */
    @Override
    public CharSequence filter(CharSequence r, int contentStart, int contentEnd, Spanned dst, int spareStart, int spareEnd) {

        int replacedLength = byteLength(dst.subSequence(spareStart, spareEnd).toString());
        int dstLength = byteLength(dst.toString());
        int inputLength = byteLength(r.subSequence(contentStart, contentEnd).toString());
        int spare = max - (dstLength - replacedLength);

        if (fullListener != null) {
            fullListener.onRemainingChanged(spare);
        }

        if (countListener != null) {
            countListener.onCountChanged(id, spare);
        }

        if (spare <= 0) {

            if (fullListener != null) {
                fullListener.onInputRejected(r);
                fullListener.onRemainingChanged(0);
            }

            if (countListener != null) {
                countListener.onOverflow(id, r);
                countListener.onCountChanged(id, 0);
            }

            return "";
        }

        if (spare < inputLength) {
            // 截取到刚好不超过剩余长度的位置
            int index = contentStart;
            int count = 0;
            // index stops on the first character that no longer fits, which subSequence then
            // leaves out.
            for (; index <= contentEnd; index++) {
                if (isWide(r.charAt(index))) {
                    count += 2;
                } else {
                    count += 1;
                }
                if (count > spare) {
                    break;
                }
            }

            if (fullListener != null) {
                fullListener.onInputRejected(r);
                fullListener.onRemainingChanged(0);
            }

            if (countListener != null) {
                countListener.onOverflow(id, r);
                countListener.onCountChanged(id, 0);
            }

            return r.subSequence(contentStart, index);
        }

        return null;
    }

    public interface FullListener {

        void onRemainingChanged(int remaining);

        void onInputRejected(CharSequence input);

    }

    public interface CountListener {

        void onCountChanged(int id, int remaining);

        void onOverflow(int id, CharSequence input);
    }

    public void setOnFullListener(FullListener listener) {
        this.fullListener = listener;
    }

    public void setCountListener(CountListener listener) {
        this.countListener = listener;
    }


    public static boolean isNull(String str) {
        return str == null || "".equals(str);
    }

    /**
     * Length plus one per wide character; null or empty gives 0, so "a" followed by one wide
     * character gives 3.
     */
    public int byteLength(String str) {
        int ret = 0;
        if (!isNull(str)) {
            ret = str.length();
            for (int i = 0; i < str.length(); i++) {
                if (isWide(str.charAt(i))) {
                    ret += 1;
                }
            }
        }
        return ret;
    }


    public int countWideChars(String str) {
        int ret = 0;
        if (!isNull(str)) {
            for (int i = 0; i < str.length(); i++) {
                if (isWide(str.charAt(i))) {
                    ret += 1;
                }
            }
        }
        return ret;
    }

    /**
     * A character below 0x20 or above 0x7F counts as wide, except the range 0xFF61 to 0xFF9F,
     * which counts as narrow.
     */
    public boolean isWide(char ch) {
        return doubleWidth && (ch < 0x20 || ch > 0x7F) && (ch < 0xFF61 || ch > 0xFF9F);
    }

    private static boolean isWideChar(char ch) {
        return (ch < 0x20 || ch > 0x7F) && (ch < 0xFF61 || ch > 0xFF9F);
    }

    public static int byteLengthAll(String str) {
        int ret = 0;
        if (!isNull(str)) {
            ret = str.length();
            for (int i = 0; i < str.length(); i++) {
                if (isWideChar(str.charAt(i))) {
                    ret += 1;
                }

            }
        }
        return ret;
    }

}

/*
 * Caps an EditText's content at max units, counting a character as two when isFullwidthCharacter
 * says so and as one otherwise. filter uses getLength to measure the replaced span, the whole text
 * and the incoming text. It then accepts the input, trims it to fit or rejects it, and reports the
 * room left and any overflow to the optional OnFullListener. getStrLength counts the same way but
 * ignores mIsFullChinese.
 */
package com.fenmenix.myvideo.widget.label;

import android.text.InputFilter;
import android.text.Spanned;

public class EditInputFilter implements InputFilter {
    private int max;
    private boolean mIsFullChinese = true;// 是否是全角，默认 全角 2 字节

    public EditInputFilter() {
    }

    public EditInputFilter(int max) {
        this.max = max;
    }

    public EditInputFilter(int max, boolean isFullChinse) {
        this.max = max;
        mIsFullChinese = isFullChinse;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setFullChinese(boolean isFullChinese) {
        mIsFullChinese = isFullChinese;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int mlength = getLength(dest.subSequence(dstart, dend).toString());
        int dlength = getLength(dest.toString());
        int slength = getLength(source.subSequence(start, end).toString());
        // Room left once the replaced span is freed; with max 10, a text of 8 units and nothing
        // replaced, keep is 2.
        int keep = max - (dlength - mlength);
        if (listener!= null){
            listener.surplusLength(keep);
        }
        if (keep <= 0) {
            if (listener!= null){
                listener.isFull(source);
                listener.surplusLength(0);
            }
            // An empty result drops the whole insertion.
            return "";
        } else if (keep <  slength) {
            // Walks the source adding 2 or 1 per character and stops at the first one that would
            // pass keep; inserting two wide characters with keep 2 returns just the first.
            int index = start;
            int tmp = 0;
            for (; index <= end; index++) {
                if (isFullwidthCharacter(source.charAt(index))) {
                    tmp +=2;
                }else{
                    tmp++;
                }
                if(tmp>keep)
                    break;
            }
            if (listener!= null){
                listener.isFull(source);
                listener.surplusLength(0);
            }
            return source.subSequence(start, index);
        }
        // null keeps the source unchanged, per the InputFilter contract.
        return null;
    }

    private OnFullListener listener;

    public void setOnFullListener(OnFullListener listener) {
        this.listener = listener;
    }

    public interface OnFullListener {
        void isFull(CharSequence source);
        void surplusLength(int num);
    }
    public static boolean isNull(String str) {
        boolean result = false;
        if (str == null || "".equals(str)) {
            result = true;
        }
        return result;
    }

    public int getLength(String content) {
        int length = 0;
        if (isNull(content)) {
            return length;
        }
        length = content.length();
        for (int i = 0; i < content.length(); i++) {
            if (isFullwidthCharacter(content.charAt(i))) {
                length++;
            }
        }
        return length;
    }

    /**
     * Counts only the characters that getLength weighs twice.
     */
    public int getFwCharNum(String content) {
        if (isNull(content)) {
            return 0;
        }
        int fwNum = 0;
        for (int i = 0; i < content.length(); i++) {
            if (isFullwidthCharacter(content.charAt(i))) {
                fwNum++;
            }
        }
        return fwNum;
    }

    public boolean isFullwidthCharacter(char c) {
//		指定的字符进行全角判断
        int iCurChar = (int) c;
        // With mIsFullChinese off, every character counts once; otherwise control characters and
        // anything above 127 count twice, except 65377–65439 (U+FF61–U+FF9F).
        return mIsFullChinese && (iCurChar < 32 || iCurChar > 127) && (iCurChar < 65377 || iCurChar > 65439);
    }

    private static boolean isFullChar(char c) {
        int iCurChar = (int) c;
        return (iCurChar < 32 || iCurChar > 127) && (iCurChar < 65377 || iCurChar > 65439);
    }

    public static int getStrLength(String content) {
        int length = 0;
        if (isNull(content)) {
            return length;
        }
        length = content.length();
        for (int i = 0; i < content.length(); i++) {
            if (isFullChar(content.charAt(i))) {
                length++;
            }
        }
        return length;
    }
}

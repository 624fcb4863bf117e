/*
 * An EditText with white text on a half-transparent gray background that admits only characters it
 * classifies as Chinese and holds at most nine of them. Every constructor runs initData, which
 * installs one custom InputFilter. That filter calls checkNameChese, which tests each character
 * with isChinese against an exclusion list of punctuation and then a set of Unicode blocks.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText implements TextWatcher{

    public static final int INPUT_LIMIT_LEN = 9;
    /**
     * Punctuation that isChinese rejects before its Unicode block test runs.
     */
    private static char[] chineseParam={'」','，','。','？','…','：','～',
            '【','＃','、','％','＊','＆','＄','（','‘','’','“','”','『',
            '〔','｛','【','￥','￡','‖','〖','《','「','》','〗','】','｝','〕','』','”','）','！','；','—'};
    public CustomEditText(Context context) {
        super(context);
        initData();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }


    private void initData() {
        setTextColor(Color.WHITE);
        // Gray at alpha 127 of 255, about half transparent.
        setBackgroundColor(Color.argb(127,127,127,127));
        setFilter();


    }

    private void setFilter() {
        // Overrides filter entirely, so the nine-character limit is enforced by the code below,
        // not by the LengthFilter superclass.
        InputFilter[] filters = {new InputFilter.LengthFilter(INPUT_LIMIT_LEN) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 只接受中文输入，且原文本不足9个字符时才追加，追加内容最多截取9个字符
                String e = null;
                e = source.toString();
                boolean checkResult = CustomEditText.checkNameChese(e);
                // Once dest holds nine characters all new text is rejected, even if it would
                // replace some; an empty source passes the check, so deletions go through.
                if (checkResult && dest.toString().length() < INPUT_LIMIT_LEN) {
                    // Room left after removing the replaced span: with 7 characters in dest, none
                    // replaced and a 4-character paste, keep is 2 and only the first 2 are kept.
                    int keep = INPUT_LIMIT_LEN - (dest.length() - (dend - dstart));
                    if (source.toString().length() > keep) {
                        source = source.toString().substring(0, keep);
                        return source;
                    }
                    return source;
                } else {
                    source = "";
                    return source;
                }
            }
        }};
        setFilters(filters);
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 检测String是否全是中文
     *
     * @return   false不是
     */
    public static boolean checkNameChese(String name) {
        boolean res = true;
        // An empty string has no character to fail, so it yields true.
        char[] cTemp = name.toCharArray();
        for (int i = 0; i < name.length(); i++) {
            if (!isChinese(cTemp[i])) {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * 根据UnicodeBlock判断是否为中文字符，chineseParam中的中文标点除外
     *
     * @return   false不是
     */
    public static boolean isChinese(char c) {
        boolean result = false;
        for(char param : chineseParam){
            if(param==c){
                return result;
            }
        }
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Besides CJK ideographs this also accepts general punctuation, CJK symbols and the
        // halfwidth and fullwidth forms block, so fullwidth letters and digits count as Chinese.
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            result = true;
        }
        return result;
    }

}

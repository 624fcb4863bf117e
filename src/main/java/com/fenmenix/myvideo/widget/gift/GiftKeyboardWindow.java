/*
 * Pops up a full-width window with a number field, a KeyboardView that types into it and an OK
 * button that reports the chosen gift count. pageInit finds the views and hands the field to the
 * keyboard. pageData relies on those views, wiring the OK action and a watcher that keeps the
 * button's enabled state in step with the text. The count reaches the caller through
 * OnGiftKeyboardFunctionListener, after which the window closes itself.
 */
package com.fenmenix.myvideo.widget.gift;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.damp.SpringEffect;
import com.fenmenix.myvideo.widget.KeyboardView;
import com.fenmenix.myvideo.widget.ZPopupWindow;

/**
 * Description:    礼物数量键盘
 */

public class GiftKeyboardWindow extends ZPopupWindow {

    private Context mContext;

    private EditText inputEdit;
    private KeyboardView keyboardView;
    private TextView okBtn;
    private OnGiftKeyboardFunctionListener mOnGiftKeyboardFunctionListener;

    public GiftKeyboardWindow(Context context, View view, int allHeight) {
        mContext = context;
        int screenWidth = Utils.getScreenWidth(mContext);
        // The window spans the whole screen width, is allHeight tall and sits vertically centred
        // against the right edge.
        init(context, view, R.layout.layout_gift_keyboard, screenWidth, allHeight, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    @Override
    protected void pageInit() {
        inputEdit = (EditText) Utils.findViewById(getParent(), R.id.inputEdit);
        okBtn = (TextView) Utils.findViewById(getParent(), R.id.okBtn);
        keyboardView = (KeyboardView) Utils.findViewById(getParent(), R.id.keyboardView);
        keyboardView.setEditText(inputEdit);
    }

    @Override
    protected void pageListener() {

    }

    @Override
    protected void pageData() {
        // Empty text is reported as 0; otherwise the text is parsed as an int. The listener runs
        // before close(), and the window closes even when no listener is set.
        SpringEffect.doEffectSticky(okBtn, () -> {
            int number = 0;
            if (inputEdit.getText().toString().length() > 0)
                number = Integer.parseInt(inputEdit.getText().toString());
            if (mOnGiftKeyboardFunctionListener != null)
                mOnGiftKeyboardFunctionListener.choiceNumSuccess(number);

            close();
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the exact text 0 disables OK; an empty field or any other text enables it
                // again.
                if (TextUtils.equals(s.toString(), "0")) {
                    okBtn.setEnabled(false);
                } else {
                    okBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Setting the text fires the watcher added in pageData, so once that has run the OK button's
     * state follows the preset number.
     */
    public void setNum(String num) {
        inputEdit.setText(num);
    }

    public void setOnGiftKeyboardFunctionListener(OnGiftKeyboardFunctionListener onGiftKeyboardFunctionListener) {
        mOnGiftKeyboardFunctionListener = onGiftKeyboardFunctionListener;
    }

    public interface OnGiftKeyboardFunctionListener {

        void choiceNumSuccess(int number);//返回数量

    }

}

/*
 * Turns an on-screen number pad into digit input for one EditText. init inflates the pad, lets
 * xUtils fill the annotated key fields, and routes every key's click to onClick, which reads the
 * key's tag and hands it to setNum2Input. setEditText must be called before keys have any effect,
 * since it sets the target field and sizes the keys to a third of the screen width. The input
 * keeps at most five digits, never starts with a zero, and falls back to "0" when erased.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <p>Description: 数字键盘</p>
 */
public class KeyboardView extends RelativeLayout implements View.OnClickListener {
    @ViewInject(R.id.btn1)
    private RelativeLayout key1Layout;

    @ViewInject(R.id.btn2)
    private RelativeLayout key2Layout;

    @ViewInject(R.id.btn3)
    private RelativeLayout key3Layout;

    @ViewInject(R.id.btn4)
    private RelativeLayout key4Layout;

    @ViewInject(R.id.btn5)
    private RelativeLayout key5Layout;

    @ViewInject(R.id.btn6)
    private RelativeLayout key6Layout;

    @ViewInject(R.id.btn7)
    private RelativeLayout key7Layout;

    @ViewInject(R.id.btn8)
    private RelativeLayout key8Layout;

    @ViewInject(R.id.btn9)
    private RelativeLayout key9Layout;

    @ViewInject(R.id.btn0)
    private RelativeLayout key0Layout;

    @ViewInject(R.id.backLayout)
    private RelativeLayout backKeyLayout;

    private Context mContext;
    private EditText editText;
    private int width;

    public KeyboardView(Context context) {
        super(context);
        init(context);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.live_num_keyboard, this);
        // Injection fills the @ViewInject fields, so it must run before the listeners below are
        // set or they would hit null fields.
        x.view().inject(this);
        // One key width, a third of CommonUtils.getScreenWidth; for a 1080 px result this is 360.
        width = CommonUtils.getScreenWidth(mContext) / 3;
        key0Layout.setOnClickListener(this);
        key1Layout.setOnClickListener(this);
        key2Layout.setOnClickListener(this);
        key3Layout.setOnClickListener(this);
        key4Layout.setOnClickListener(this);
        key5Layout.setOnClickListener(this);
        key6Layout.setOnClickListener(this);
        key7Layout.setOnClickListener(this);
        key8Layout.setOnClickListener(this);
        key9Layout.setOnClickListener(this);
        backKeyLayout.setOnClickListener(this);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
        // One LayoutParams object from key1 is set on keys 1 to 9 and the back key, so all share
        // one width; key 0 gets twice that, 720 px when width is 360.
        ViewGroup.LayoutParams layoutParams = key1Layout.getLayoutParams();
        layoutParams.width = width;
        key1Layout.setLayoutParams(layoutParams);
        key2Layout.setLayoutParams(layoutParams);
        key3Layout.setLayoutParams(layoutParams);
        key4Layout.setLayoutParams(layoutParams);
        key5Layout.setLayoutParams(layoutParams);
        key6Layout.setLayoutParams(layoutParams);
        key7Layout.setLayoutParams(layoutParams);
        key8Layout.setLayoutParams(layoutParams);
        key9Layout.setLayoutParams(layoutParams);
        backKeyLayout.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = key0Layout.getLayoutParams();
        layoutParams2.width = width * 2;
        key0Layout.setLayoutParams(layoutParams2);
    }

    @Override
    public void onClick(View v) {
        // Each key's tag holds the digit it types, and the back key's tag holds "-1".
        String msg = v.getTag().toString();
        setNum2Input(msg);
    }

    /**
     * <p>Title: setNum2Input</p>
     * <p>Description: 输入号码</p>
     *
     * @param value
     */
    private void setNum2Input(String value) {
        // Without a target EditText every key press is ignored.
        if (editText != null) {
            // Moving the cursor to the end first means digits are always appended and backspace
            // always removes the last one.
            editText.setSelection(editText.length());
            int index = editText.getSelectionEnd();
            if (TextUtils.equals(value, "-1")) {//回退键
                if (index > 0) {//如果光标位置大于0
                    editText.getText().delete(index - 1, index);
                }
                if (editText.getText().toString().length() == 0) {//如果长度为0，则当前为0
                    // Erasing the last digit leaves "0" rather than an empty field.
                    editText.setText("0");
                }
            } else {
                // Rejects a 0 on an empty field and any digit when five are already there, so
                // "12345" plus 6 stays "12345".
                if ((editText.getText().toString().length() == 0 && TextUtils
                        .equals(value, "0"))
                        || (editText.getText().length() + 1 > 5)) {//0不能作为开头，最多只能输入5个数字
                    return;
                } else {
                    if (editText.getText().length() == 1
                            && TextUtils.equals(editText.getText().toString(),
                            "0")) {
                        // A lone "0" is replaced by the next digit, so "0" then 7 gives "7", and 0
                        // on "0" leaves "0".
                        editText.setText("");
                    }
                }
                editText.getText().append(value);
            }
        }
    }
}

/*
 * A confirm button whose layout is inflated into itself and holds a background and a count badge.
 * setCurrentSize writes the count, and setEnabledStatus picks the backgrounds, the badge
 * visibility and the enabled state.
 */
package me.nereo.multi_image_selector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.nereo.multi_image_selector.R;

public class CompleteButton extends RelativeLayout {

    private TextView tv_button_size;
    private RelativeLayout rl_button_bg;
    /**
     * The selected count; 0 hides the badge the next time setEnabledStatus runs.
     */
    private int currentSize = 0;

    public CompleteButton(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CompleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CompleteButton(Context context) {
        super(context);
        initView();
    }
    private void initView(){
        inflate(getContext(), R.layout.button_style, this);
        rl_button_bg = (RelativeLayout) findViewById(R.id.rl_button_bg);
        tv_button_size = (TextView) findViewById(R.id.tv_button_size);
    }

    public void setEnabledStatus(boolean enabled) {
        if(enabled) {
            rl_button_bg.setBackgroundResource(R.drawable.green_rounded_btn_bg_for_multi);
            tv_button_size.setBackgroundResource(R.drawable.button_size_shape);
        }else {
            rl_button_bg.setBackgroundResource(R.drawable.grey_rounded_btn_bg);
            tv_button_size.setBackgroundResource(R.drawable.rebutton_size_shape);
        }
        // Badge visibility follows currentSize only here. For example, setCurrentSize(2) while the
        // badge is gone leaves it gone until setEnabledStatus is called.
        if(currentSize == 0) {
            tv_button_size.setVisibility(GONE);
        }else {
            tv_button_size.setVisibility(VISIBLE);
        }
        setEnabled(enabled);
    }
    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
        // String.valueOf is needed here, because passing the int directly would be read as a
        // string resource id.
        tv_button_size.setText(String.valueOf(currentSize));
    }
}

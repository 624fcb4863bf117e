/*
 * Shows a full-width bottom sheet for picking one of three payment methods, each an image view
 * bound through ButterKnife. A tap forwards to the matching PayTypeListener method and leaves the
 * dialog open. A touch above the container dismisses it.
 */
package com.fenmenix.myvideo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;

/**
 * 选择支付方式 Dialog
 */
public class SelectedPayTypeDialog extends Dialog implements View.OnClickListener{
    @BindView(R.id.iv_weixin)
    ImageView iv_weixin;
    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;
    @BindView(R.id.iv_cmbc)
    ImageView iv_cmbc;
    /**
     * Its top offset marks the edge above which a touch closes the dialog.
     */
    @BindView(R.id.rl_container)
    RelativeLayout rl_contianer;
    private PayTypeListener listener;
    private Context mContext;

    public SelectedPayTypeDialog(Context context) {
        // Both constructors set mContext; initWindow reads it.
        this(context, R.style.MyDialogStyleBottom);
        this.mContext = context;
    }

    public SelectedPayTypeDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectpaytype);
        // Binding must follow setContentView, so the @BindView fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
        initWindow();
        bindClickListeners();
    }

    /**
     * Empty; every view takes its state from the layout.
     */
    private void initView() {
    }

    private void initWindow() {
        // 获取Dialog当前Window
        Window dialogWindow = this.getWindow();
        // 拿到它的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width, for example 1080 pixels on a 1080-wide display.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);

    }

    private void bindClickListeners() {
        iv_weixin.setOnClickListener(this);
        iv_alipay.setOnClickListener(this);
        iv_cmbc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No dismiss follows the switch, so after a choice the dialog closes only through the
        // listener, an outside touch or the caller.
        switch (v.getId()){
            case R.id.iv_weixin:
                listener.onWeixin();
                break;
            case R.id.iv_alipay:
                listener.onAlipay();
                break;
            case R.id.iv_cmbc:
                listener.onCmbc();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        // A touch whose y is less than the container's top offset lies above the sheet, so it
        // dismisses the dialog.
        if (y < rl_contianer.getY()){
            if (isShowing()){
                dismiss();
            }
        }
        return super.onTouchEvent(event);
    }

    public void setPayTypeListener(PayTypeListener listener){
        this.listener = listener;
    }

    public interface PayTypeListener{
        void onWeixin();
        void onAlipay();
        void onCmbc();
    }
}

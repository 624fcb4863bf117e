/*
 * Shows a centred single-button dialog reporting a recharge result, built from the
 * dialog_payresult layout. The content and button text are stored by setters and applied in
 * onCreate only when they are non-empty. The window is sized to three quarters of the screen
 * width. Pressing the ok view calls ConfirmListener.onConfirm and then dismisses the dialog.
 */
package com.fenmenix.myvideo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenmenix.myvideo.R;

/**
 * 充值处理结果
 */
public class PayResultDialog extends Dialog implements View.OnClickListener{

    private TextView okView;

    private TextView contentView;

    /**
     * Read only in onCreate; null or empty leaves the layout's own text.
     */
    private String content;

    private String okText;

    private ConfirmListener listener;

    private Context mContext;

    public PayResultDialog(Context context) {
        this(context, R.style.CommonDialogStyle);
    }

    // 始终使用 CommonDialogStyle，theme 参数不生效
    public PayResultDialog(Context context, int theme) {
        super(context, R.style.CommonDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls in initView.
        setContentView(R.layout.dialog_payresult);
        initView();
        initWindow();
        bindClickListeners();
    }

    private void initView() {
        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        okView = (TextView) findViewById(R.id.textview_dialog_ok);
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(okText)) {
            okView.setText(okText);
        }
    }

    private void initWindow() {
        // 获取Dialog当前Window
        Window dialogWindow = this.getWindow();
        // 拿到它的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 720-pixel-wide screen gives 720*3/4 = 540 pixels.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // 默认赋值
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    public void bindClickListeners() {
        okView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the ok view gets this listener, so the bound views never reach the default branch.
        switch (v.getId()) {
            case R.id.textview_dialog_ok:
                listener.onConfirm();
                break;
            default:
                break;

        }
        // Dismisses after the callback returns.
        dismiss();
    }

    public void setListener(ConfirmListener listener){
        this.listener = listener;
    }

    public interface ConfirmListener{
        void onConfirm();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }
}

/*
 * Shows a centred confirmation dialog with a message and two buttons, built from the dialog_exit
 * layout. Callers set the content, the button labels and a ButtonClickListener before the first
 * show, since the setters only store fields and the views read them in onCreate. onCreate finds
 * the views, applies any non-empty strings, sizes the window to three quarters of the screen width
 * and wires both buttons to onClick. Each button click reports to the listener and then dismisses
 * the dialog.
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
 * 通用Dailog
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private TextView okView;

    private TextView contentView;

    /**
     * Message text applied in onCreate; null or empty leaves the text the layout already has.
     */
    private String content;

    private String cancelText;

    private String okText;

    private TextView tv_cancel;

    private ButtonClickListener listener;

    /**
     * Kept so that initWindow can read the display metrics.
     */
    private Context mContext;

    public CommonDialog(Context context) {
        this(context, R.style.CommonDialogStyle);
    }

    // 始终使用 CommonDialogStyle，theme 参数不生效
    public CommonDialog(Context context, int theme) {
        super(context, R.style.CommonDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views by id, and initView must run
        // before bindClickListeners, or the listeners would be set on null views.
        setContentView(R.layout.dialog_exit);
        initView();
        initWindow();
        bindClickListeners();
    }

    private void initView() {
        contentView = (TextView) findViewById(R.id.tv_dialog_content);
        tv_cancel = (TextView) findViewById(R.id.textview_dialog_cancel);
        okView = (TextView) findViewById(R.id.textview_dialog_ok);
        // TextUtils.isEmpty treats null and an empty string alike, so an unset field keeps the
        // layout's own text.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            tv_cancel.setText(cancelText);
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
        // Integer math multiplies before it divides: a 1080-pixel-wide screen gives 1080*3/4 = 810
        // pixels, and 1081 gives 3243/4 = 810.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // 默认赋值
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    public void bindClickListeners() {
        tv_cancel.setOnClickListener(this);
        okView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id picks the callback; any other id falls to default and only
        // dismisses.
        switch (v.getId()) {
            case R.id.textview_dialog_cancel:
                listener.onCancel();
                break;
            case R.id.textview_dialog_ok:
                listener.onOk();
                break;
            default:
                break;
        }
        // Runs after either callback, so the dialog closes whichever button is pressed.
        dismiss();
    }

    public void setButtonClickListener(ButtonClickListener listener){
        this.listener = listener;
    }

    /**
     * onCancel answers the cancel view and onOk the ok view, letting the caller tell the two
     * buttons apart.
     */
    public interface ButtonClickListener{
        void onCancel();
        void onOk();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

}

/*
 * Wraps a plain Dialog, rather than extending one, to show a fixed-size centred error prompt with
 * a close icon and a try-again label. The constructor builds the whole dialog at once, so show,
 * isDialogShowing and close can pass straight to the inner Dialog right away. Either button
 * dismisses the dialog first and then tells the optional ErrorDialogListener which button was
 * pressed.
 */
package com.fenmenix.myvideo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

/**
 * 直播视频错误后提示的dialog class
 */
public class VideoLiveErrorDialog implements View.OnClickListener {
    // 上下文对象
    private Context context;
    // 直接使用的dialog
    private Dialog dialog;
    // dialog 的window对象
    private Window window;
    // ui
    private TextView tryAgainView;
    private ImageView closeView;
    /**
     * View点击事件的监听
     */
    public interface ErrorDialogListener{
        void onTryAgain();
        void onClose();
    }
    // 事件监听
    private ErrorDialogListener listener;
    public void setListener(ErrorDialogListener listener) {
        this.listener = listener;
    }
    /**
     * constructor
     */
    public VideoLiveErrorDialog(Context context) {
        // init param
        this.context = context;
        // view init
        init();
    }
    /**
     * initialize dialog
     */
    private void init(){
        // get dialog and set content
        dialog = new Dialog(context, R.style.CenterCompatDialogTheme);
        dialog.setContentView(R.layout.dialog_video_live_error);
        // Touching outside the window cancels the dialog without going through onClick, so the
        // listener is not called.
        dialog.setCanceledOnTouchOutside(true);
        // dialog window
        window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The size is fixed at 280 by 400 dp, passed through CommonUtils.dp2pxSigned, rather than
        // taken from the screen width.
        params.width = CommonUtils.dp2pxSigned(context,280.0F);
        params.height = CommonUtils.dp2pxSigned(context,400.0F);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimBottom);
        // view init
        closeView = (ImageView) dialog.findViewById(R.id.dvle_close_iv);
        tryAgainView = (TextView) dialog.findViewById(R.id.dvle_tryAgain_tv);
        // set listener
        closeView.setOnClickListener(this);
        tryAgainView.setOnClickListener(this);
    }

    /**
     * View点击事件监听接口
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dvle_close_iv:
                dialog.dismiss();
                // The listener is optional: when it is null, the callback is skipped but the
                // dialog still closes.
                if (listener != null){
                    listener.onClose();
                }
                break;
            case R.id.dvle_tryAgain_tv:
                dialog.dismiss();
                if (listener != null){
                    listener.onTryAgain();
                }
                break;
        }
    }

    /**
     * 显示dialog
     */
    public void show(){
        dialog.show();
    }
    /**
     * 获取dialog的显示状态
     * @return boolean
     */
    public boolean isDialogShowing(){
        return dialog.isShowing();
    }

    /**
     * dismiss dialog
     */
    public void close(){
        dialog.dismiss();
    }
}

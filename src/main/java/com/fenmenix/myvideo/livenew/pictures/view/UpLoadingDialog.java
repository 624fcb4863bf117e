/*
 * A modal upload dialog. While working it shows a spinner with text. It then switches to a success
 * or failure icon with a message, and closes after a delay, optionally calling a callback. The
 * views are inflated once in the constructor, and the show methods only toggle visibility and
 * text. The back key shows a toast instead of closing.
 */
package com.fenmenix.myvideo.livenew.pictures.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.LoadingDialog;

public class UpLoadingDialog extends Dialog {

    private Context mContext;

    private TextView loadingText;
    private ProgressBar progressBar;
    /**
     * showLoading hides both. After showResult, exactly one of them is visible.
     */
    private ImageView successImage,failImage;

    private LayoutInflater inflater;
    /**
     * Set only by applyLayoutParams in full-screen mode.
     */
    private WindowManager.LayoutParams layoutParams;

    public interface OnDismissCallback {
        public void onDismissed();
    }

    public static UpLoadingDialog create(Context context, String title) {
        // Cancelling by back and by outside touch both default to true.
        return create(context, title, true, true);
    }

    public static UpLoadingDialog create(Context context, String title,
                                         boolean cancelable,
                                         boolean cancelTouchOut) {
        UpLoadingDialog dialog = new UpLoadingDialog(context);
        // isEmpty treats null, "" and the literal "null" as empty, leaving the layout's own text.
        if (!isEmpty(title)) {
            dialog.setLoadingText(title);
        }
        dialog.setCanceledOnTouchOutside(cancelTouchOut);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public UpLoadingDialog(Context context) {
        super(context, R.style.confirm_dialog);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.widget_uploaddialog, null);
        loadingText = (TextView) v.findViewById(R.id.loading_text);
        progressBar = (ProgressBar) v.findViewById(R.id.loading_bar);
        successImage= (ImageView) v.findViewById(R.id.img_success);
        failImage=(ImageView) v.findViewById(R.id.img_fail);
        setContentView(v);
    }

    public void applyLayoutParams(boolean isFullScreen) {
        if (isFullScreen) {
            layoutParams = new WindowManager.LayoutParams();
            // Copying the current attributes keeps the other window settings and overrides only
            // the size.
            layoutParams.copyFrom(getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        }
    }

    public void setLoadingText(String strLoadingText) {
        loadingText.setVisibility(View.VISIBLE);
        // An empty message still makes the label visible, but keeps its previous text.
        if(!TextUtils.isEmpty(strLoadingText)){
            loadingText.setText(strLoadingText);
        }
    }

    public void setLoadingTextRes(int strLoadingText) {
        if(loadingText.getVisibility() != View.VISIBLE) {
            loadingText.setVisibility(View.VISIBLE);
        }
        loadingText.setText(strLoadingText);
    }

    public void showLoading(String msg){
        setLoadingText(msg);
        successImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);
    }

    public void showResultDelayed(boolean success, String msg, int time){
        // Same as showResult with no callback.
        showResult(success,msg,time,null);
    }

    public void showResult(boolean success, String msg, final int time, final LoadingDialog.DialogDismissListener callback){
        try {
            // With time 0 or below, the dialog closes at once. The views are still updated and the
            // Runnable is still posted with no delay, so the callback still fires.
            if(time <= 0) {
                if (isShowing())
                    dismiss();
            }
            progressBar.setVisibility(View.GONE);
            successImage.setVisibility(success?View.VISIBLE:View.GONE);
            failImage.setVisibility(success?View.GONE:View.VISIBLE);
            setLoadingText(msg);
            // A Handler built with no arguments uses the calling thread's Looper, so call this on
            // a thread that has one, such as the main thread. For example, time 1500 keeps the
            // result on screen for 1.5 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Guards against dismissing a dialog that is already closed, for example by
                    // the time <= 0 branch.
                    if (isShowing()) {
                        dismiss();
                    }
                    if(callback != null){
                        callback.onDismiss();
                    }
                }
            }, time);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean isEmpty(Object content) {
        // Compares toString(), so any object whose text is "" or "null" counts as empty.
        if (content == null || "".equals(content.toString())|| "null".equals(content.toString())) {
            return true;
        }
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonUtils.showToast("马上就好，再等等吧");
        }
        // Every key press is consumed, so back never cancels the dialog even when it is
        // cancelable.
        return true;
    }
}

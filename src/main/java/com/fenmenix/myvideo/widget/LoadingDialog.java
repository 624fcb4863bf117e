/*
 * Shows a progress dialog whose views are only looked up in onCreate, so until then the setters
 * just store the message, and showMessage copies it into the text view once that view exists. show
 * resets the dialog to the spinner state and clears pending posts. setResult swaps the spinner for
 * the success or fail image, updates the text and posts one delayed runnable, built from this
 * dialog and the listener, on a main-thread handler. Each of dismiss, show and setResult removes
 * any pending post, so only the latest result's delayed step can fire. The factory and setter
 * aliases all forward to getLoadingDialog, setLoadText or setResult.
 */
package com.fenmenix.myvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmenix.myvideo.R;

/**
 * 加载中对话框: a spinner with a message. setResult shows the success or failure image and a result
 * message in place of the spinner, and dismisses the dialog after the given delay, then calls the dismiss listener if one
 * was given.
 */
public class LoadingDialog extends Dialog {

    /** 结果显示后对话框消失时回调 */
    public interface DialogDismissListener {
        void onDismiss();
    }

    /** The older screens' dismiss listener: dissComplete runs when the result has been shown. */
    public interface OnDissListener extends DialogDismissListener {
        void dissComplete();

        /**
         * This default is a bridge. A listener written against OnDissListener implements only
         * dissComplete, and it still gets called through onDismiss wherever a
         * DialogDismissListener is expected.
         */
        @Override
        default void onDismiss() {
            dissComplete();
        }
    }

    /**
     * The handler is bound to the main looper, so the delayed result step runs on the UI thread
     * whichever thread calls setResult. Calling removeCallbacksAndMessages(null) on it clears
     * every post this dialog has pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressBar progressBar;
    private TextView messageView;
    private ImageView successImage;
    private ImageView failImage;
    /**
     * The message is kept apart from the view because the text view is null until onCreate runs. A
     * message set earlier is applied at that point.
     */
    private CharSequence message;

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Only the message is stored here. The views are created when the dialog is first shown.
     */
    public static LoadingDialog getLoadingDialog(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.message = message;
        return dialog;
    }

    public static LoadingDialog getLoadingDialog(Context context, String message, boolean cancelable,
                                                 boolean canceledOnTouchOutside) {
        LoadingDialog dialog = getLoadingDialog(context, message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    public static LoadingDialog create(Context context, String message) {
        return getLoadingDialog(context, message);
    }

    public static LoadingDialog create(Context context, String message, boolean cancelable,
                                       boolean canceledOnTouchOutside) {
        return getLoadingDialog(context, message, cancelable, canceledOnTouchOutside);
    }

    public static LoadingDialog createWithFlags(Context context, String message, boolean cancelable,
                                                boolean canceledOnTouchOutside) {
        return getLoadingDialog(context, message, cancelable, canceledOnTouchOutside);
    }

    public static LoadingDialog createDialog(Context context, String message) {
        return getLoadingDialog(context, message);
    }

    public static LoadingDialog createDialog(Context context, String message, boolean cancelable,
                                             boolean canceledOnTouchOutside) {
        return getLoadingDialog(context, message, cancelable, canceledOnTouchOutside);
    }

    public static LoadingDialog newInstance(Context context, String message) {
        return getLoadingDialog(context, message);
    }

    public static LoadingDialog newInstance(Context context, String message, boolean cancelable,
                                            boolean canceledOnTouchOutside) {
        return getLoadingDialog(context, message, cancelable, canceledOnTouchOutside);
    }

    public static LoadingDialog build(Context context, String message, boolean cancelable,
                                      boolean canceledOnTouchOutside) {
        return getLoadingDialog(context, message, cancelable, canceledOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // The four views come from R.layout.dialog_loading. The null checks on progressBar and
        // messageView elsewhere cover calls made before this runs.
        progressBar = (ProgressBar) findViewById(R.id.loading_bar);
        messageView = (TextView) findViewById(R.id.loading_text);
        successImage = (ImageView) findViewById(R.id.img_success);
        failImage = (ImageView) findViewById(R.id.img_fail);
        showMessage();
    }

    @Override
    public void show() {
        // A pending result step is cleared first, so a dialog reused after setResult is not closed
        // by the older delayed post.
        handler.removeCallbacksAndMessages(null);
        super.show();
        // The views are reset to the spinner state because an earlier setResult may have hidden
        // the bar and shown an image. All three views are assigned together in onCreate, so
        // checking progressBar stands for the other two.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            successImage.setVisibility(View.GONE);
            failImage.setVisibility(View.GONE);
        }
        showMessage();
    }

    @Override
    public void dismiss() {
        // The pending result step is dropped so the posted runnable does not run after a manual
        // dismiss.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    private void showMessage() {
        if (messageView != null) {
            messageView.setText(message);
            // A null or empty message hides the text view. For example, setLoadText("") shows the
            // spinner alone.
            messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** 修改提示文字 */
    public void setLoadText(String text) {
        message = text;
        showMessage();
    }

    public void setLoading(String text) {
        setLoadText(text);
    }

    public void updateMessage(String text) {
        setLoadText(text);
    }

    public void setMessage(String text) {
        setLoadText(text);
    }

    /**
     * 显示结果, delay 毫秒后消失
     */
    public void setResult(boolean success, String text, long delay) {
        setResult(success, text, delay, null);
    }

    /**
     * 显示结果, delay 毫秒后消失, 然后回调 listener (可为 null)
     */
    public void setResult(boolean success, String text, long delay, DialogDismissListener listener) {
        // show() runs first because it resets the images to the spinner state. The result views
        // are set after it so that reset does not undo them.
        if (!isShowing()) {
            show();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            successImage.setVisibility(success ? View.VISIBLE : View.GONE);
            failImage.setVisibility(success ? View.GONE : View.VISIBLE);
        }
        message = text;
        showMessage();
        // Only one delayed step is pending at a time. For example, two calls 500 ms apart with a
        // delay of 2000 leave a single step, due 2000 ms after the second call.
        handler.removeCallbacksAndMessages(null);
        // A delay of zero or less makes the handler run the step at its next turn, never
        // synchronously inside this call.
        handler.postDelayed(LoadingDialogResultRunnable.create(this, listener), delay);
    }

    /** 结果显示完毕: 关闭对话框并回调 */
    void setResultLambda(DialogDismissListener listener) {
        // The isShowing check covers a dialog that was already dismissed. The listener is called
        // whenever it is non-null, whether or not the dialog was still showing.
        if (isShowing()) {
            dismiss();
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * The methods from here down differ only in name. Each forwards its arguments unchanged to
     * setResult.
     */
    public void showResult(boolean success, String text, long delay) {
        setResult(success, text, delay);
    }

    public void dismissByResult(boolean success, String text, long delay) {
        setResult(success, text, delay);
    }

    public void showResultThen(boolean success, String text, long delay, DialogDismissListener listener) {
        setResult(success, text, delay, listener);
    }

    public void showResultAndRun(boolean success, String text, long delay, DialogDismissListener listener) {
        setResult(success, text, delay, listener);
    }

    public void showResultAndThen(boolean success, String text, long delay, DialogDismissListener listener) {
        setResult(success, text, delay, listener);
    }

    public void dismissWithMessage(boolean success, String text, long delay, DialogDismissListener listener) {
        setResult(success, text, delay, listener);
    }
}

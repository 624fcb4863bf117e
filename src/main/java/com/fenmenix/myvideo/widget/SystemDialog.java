/*
 * Shows a full-screen loading or result panel as a window added straight to the WindowManager,
 * built from the application context rather than an Activity. create() builds the instance, stores
 * it in a static field and wires the outside-touch and back-key listeners. show(), dismiss() and
 * the result methods then add and remove the same inflated view. The showing and hiddenByPause
 * flags let the owner call onPause() and onResume() to detach and reattach the view without losing
 * the shown state. A result display dismisses itself after a delay and can then run a callback.
 */
package com.fenmenix.myvideo.widget;

import android.Manifest;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

public class SystemDialog{
    /**
     * Overwritten by every create(); the previous instance is not dismissed.
     */
    private static SystemDialog currentInstance;
    private RelativeLayout rootLayout;
    private WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private View dialogView;
    private TextView loadingText;
    private ProgressBar loadingBar;
    private ImageView successImage;
    private ImageView failImage;

    /**
     * showing stays true while onPause has detached the view; hiddenByPause records that
     * detachment so dismiss() does not remove the view a second time.
     */
    private boolean hiddenByPause;
    private boolean showing;
    public static SystemDialog createDefault(Context context, String message) {
        return create(context,message, true, true);
    }

    public static SystemDialog create(Context context,String message, boolean cancelable, boolean canceledOnTouchOutside) {
        currentInstance = new SystemDialog(context);
        // A null, empty or "null" message leaves the layout's text as inflated.
        if(!isEmpty(message))
            currentInstance.setMessage(message);

        currentInstance.setCanceledOnTouchOutside(canceledOnTouchOutside);
        currentInstance.setCancelable(cancelable);
        return currentInstance;
    }

    public void onPause() {
        try {
            // Only the view is removed; showing stays true so that onResume knows to reattach it.
            if(windowManager != null && showing) {
                windowManager.removeView(dialogView);
                hiddenByPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        // show() calls dismiss() first, which clears showing and hiddenByPause without removing
        // the already detached view, and then adds the view again.
        if(showing && hiddenByPause) {
            show();
            hiddenByPause = false;
        }
    }

    public void dismissWithoutResume() {
        // Clearing the flag first makes dismiss() call removeView; if onPause had detached the
        // view, that call throws and the exception is only logged.
        hiddenByPause = false;
        dismiss();
    }

    public SystemDialog(Context context){
        context = context.getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // An overlay window type is used with overlay permission, TYPE_TOAST without it.
        if (CommonUtils.hasPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // MATCH_PARENT in both directions makes the window cover the screen, so touches around the
        // inner panel still reach dialogView's touch listener.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity=Gravity.CENTER;

        dialogView=LayoutInflater.from(context).inflate(R.layout.dialog_loading,null);

        // rootLayout is the visible panel whose bounds decide what counts as an outside touch.
        rootLayout = (RelativeLayout) dialogView.findViewById(R.id.rl);
        loadingText = (TextView) dialogView.findViewById(R.id.loading_text);
        loadingBar = (ProgressBar) dialogView.findViewById(R.id.loading_bar);
        successImage = (ImageView) dialogView.findViewById(R.id.img_success);
        failImage = (ImageView) dialogView.findViewById(R.id.img_fail);

        hiddenByPause=false;
        showing=false;
    }

    private void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        // The listener is always installed; when the flag is false it returns without dismissing.
        dialogView.setOnTouchListener((view, event) -> onOutsideTouch(canceledOnTouchOutside, view, event));
    }

    /**
     * Compares the touch point, taken in dialogView's own coordinates, with rootLayout's on-screen
     * rect and dismisses when the point falls outside. It returns false so the event is not
     * consumed.
     */
    final boolean onOutsideTouch(boolean canceledOnTouchOutside, View view, MotionEvent event) {
        int x= (int) event.getX();
        int y= (int) event.getY();
        Rect frame=new Rect();
        rootLayout.getGlobalVisibleRect(frame);
        if (!frame.contains(x, y)&&canceledOnTouchOutside) {
            dismiss();
        }
        return false;
    }

    public void setCancelable(boolean cancelable) {
        // Passing false installs nothing, so a listener set by an earlier call stays in place.
        if(cancelable)
            dialogView.setOnKeyListener((view, keyCode, event) -> onKeyBack(view, keyCode, event));
    }

    final boolean onKeyBack(View v,int keyCode,KeyEvent event) {
        boolean result=false;
        switch (keyCode){
            // Both the down and the up event of the back key reach this point; the second
            // dismiss() does nothing because showing is already false.
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                result=true;
                break;
        }
        return result;
    }

    public void show() {
        // Dismissing first keeps a repeated show() from adding the same view twice.
        dismiss();
        if(windowManager != null) {
            windowManager.addView(dialogView, layoutParams);
            showing=true;
        }
    }

    public void dismiss() {
        try {
            // The view is removed only while attached; a removeView error is only logged.
            if (windowManager != null&&showing) {
                showing=false;
                // When onPause has already removed the view, only the flags are cleared.
                if (!hiddenByPause)
                    windowManager.removeView(dialogView);
                hiddenByPause=false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void cancel() {
        dismiss();
    }

    public void setMessage(String message) {
        loadingText.setVisibility(View.VISIBLE);
        // An empty message still makes the text visible but keeps the previous text.
        if (!TextUtils.isEmpty(message)) {
            loadingText.setText(message);
        }
    }

    public void setMessageRes(int messageId) {
        if (loadingText.getVisibility() != View.VISIBLE) {
            loadingText.setVisibility(View.VISIBLE);
        }
        loadingText.setText(messageId);
    }

    public void showLoading(String message) {
        setMessage(message);
        loadingBar.setVisibility(View.VISIBLE);
        successImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
    }

    public void showResult(boolean success, String message, int duration) {
        showResultWithCallback(success, message, duration, null);
    }

    public void showResultWithCallback(boolean success, String message, int duration, OnResultListener onResultListener) {
        try {
            // A duration of zero or less dismisses at once; the posted handleResult then only runs
            // the callback.
            if (duration <= 0 && isShowing()) {
                dismiss();
            }
            loadingBar.setVisibility(View.GONE);
            successImage.setVisibility(success ? View.VISIBLE : View.GONE);
            failImage.setVisibility(success ? View.GONE : View.VISIBLE);
            setMessage(message);
            // new Handler() binds to the calling thread's Looper; on a thread without one the
            // constructor throws, the catch logs it and the callback never runs.
            new Handler().postDelayed(() -> handleResult(onResultListener), duration);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    final void handleResult(OnResultListener onResultListener) {
        if (isShowing()) {
            dismiss();
        }
        if (onResultListener != null) {
            onResultListener.onResult();
        }
    }

    public static boolean isEmpty(Object obj) {
        // The literal string "null" counts as empty, as does any object whose toString() is "".
        return obj == null || "".equals(obj.toString()) || "null".equals(obj.toString()) ? true : false;
    }

    public static interface OnResultListener {
        void onResult();
    }
}

/*
 * A Dialog with a chained init that sets its layout, cancel rules, window size, gravity and
 * animation. It also has two callback hooks. setOnEventListener runs its callback once, right
 * away, and does not store it. show(OnDataListener) runs onData just before showing.
 */
package com.fenmenix.myvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

public class MVDialog extends Dialog {

    private Context mContext;

    public MVDialog(Context context) {
        super(context);
    }

    public MVDialog(Context context, int theme) {
        super(context, theme);
    }

    protected MVDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public MVDialog init(int viewId, int gravity, int width, int height, int animationID, boolean
            isCancel, boolean isOutside) {
        //必须先set
        setContentView(viewId);
        setCancelable(isCancel);
        setCanceledOnTouchOutside(isOutside);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A width or height of zero or less leaves the window's current value unchanged, so
        // passing 0 keeps the existing size on that axis.
        if (width > 0)
            params.width = width;
        if (height > 0)
            params.height = height;
        getWindow().setAttributes(params);
        getWindow().setGravity(gravity);
        getWindow().setWindowAnimations(animationID);
        return this;
    }

    public MVDialog setOnEventListener(OnEventListener onEventListener) {
        onEventListener.onEvent(this);
        return this;
    }

    public void show(OnDataListener onDataListener) {
        onDataListener.onData();
        show();
    }

    public interface OnEventListener {
        void onEvent(MVDialog dialog);
    }

    public interface OnDataListener {
        void onData();
    }
}

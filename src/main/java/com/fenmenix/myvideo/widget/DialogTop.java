/*
 * Sets a caller's Dialog to show an inflated layout pinned to the top of the screen at full screen
 * width with the top_dialog animation, and returns the view so the caller can wire its children
 * and show the dialog.
 */
package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.Utils;

public class DialogTop {
    /**
     * 在屏幕顶部显示对话框，宽度为屏幕宽度
     */
    public static View showBottomDialog(int layout, Activity activity, Dialog setHeadDialog) {
        View mDialogView;
        mDialogView = View.inflate(activity, layout, null);
        setHeadDialog.setContentView(mDialogView);
        Window window = setHeadDialog.getWindow();
        // 设置显示位置
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置宽度
        lp.width = Utils.getScreenWidth(activity);
        window.setAttributes(lp);
        // 设置显示动画
        window.setWindowAnimations(R.style.top_dialog);
        return mDialogView;
    }
}

/*
 * A centered dialog that shows a promotional image and a join button, both loaded by Glide from
 * NetConfig.PIC_IP joined to the entity's Android picture paths. The views are built in init,
 * which runs from onCreate on first show, and the window is set to the screen width less a 20-unit
 * margin from Utils.dip2px. show calls the listener's onShow after the base show. Tapping cancel
 * only closes the dialog. Tapping join closes it and then calls onJoinClick.
 */
package com.fenmenix.myvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.LimitActivityEntity;
import com.fenmenix.myvideo.util.Utils;
import com.fenmenix.myvideo.util.net.NetConfig;

public class ActivityJoinDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Optional listener that may stay null, so every call through it is null-checked.
     */
    private OnJoinClickListener onJoinClickListener;
    private Window mDialogWidow;
    private LimitActivityEntity activityEntity;
    private Context context;

    public void setOnJoinClickListener(OnJoinClickListener onJoinClickListener) {
        this.onJoinClickListener = onJoinClickListener;
    }

    public interface OnJoinClickListener {
        void onJoinClick();

        void onShow();
    }

    /**
     * The entity is stored here but first read in init, so it must be non-null by the time the
     * dialog is first shown.
     */
    public ActivityJoinDialog(Context context, LimitActivityEntity result) {
        super(context, R.style.CenterCompatDialogTheme);
        this.context = context;
        activityEntity = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        this.setContentView(R.layout.dialog_main_activity);
        mDialogWidow = this.getWindow();
        View view = findViewById(R.id.view_activity_dialog_cancle);
        view.setOnClickListener(this);
        ImageView iv_activity_dialog_bg = (ImageView) findViewById(R.id.iv_activity_dialog_bg);
        // The URL is plain string concatenation, so no separator is added between the base and the
        // relative path.
        Glide.with(this.getContext()).load(NetConfig.PIC_IP+activityEntity.actPicAndroid).into(iv_activity_dialog_bg);
        ImageView view_activity_dialog_join = (ImageView) findViewById(R.id.view_activity_dialog_join);
        Glide.with(this.getContext()).load(NetConfig.PIC_IP+activityEntity.buttonIconAndroid).into(view_activity_dialog_join);
        view_activity_dialog_join.setOnClickListener(this);

        //  设置宽度
        android.view.WindowManager.LayoutParams lp = mDialogWidow.getAttributes(); //获取对话框当前的参数值

        // For example, if Utils.dip2px returns 60 for 20 and the screen is 1080 wide, the dialog
        // is 1020 wide, leaving 30 on each side once centered.
        lp.width = Utils.getScreenWidth(context) - Utils.dip2px(this.context,20); //宽度
        mDialogWidow.setAttributes(lp);
        mDialogWidow.setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        // The base show runs first, so onCreate has built the views before onShow reaches the
        // listener.
        super.show();
        if (onJoinClickListener != null) {
            onJoinClickListener.onShow();
        }
    }

    /**
     * Returns true only when this call closed the dialog and false if it was already hidden, so
     * repeated calls are harmless.
     */
    public boolean isNeedDismiss() {
        boolean isNeedDismiss = false;
        if (isShowing()) {
            dismiss();
            isNeedDismiss = true;
        }
        return isNeedDismiss;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_activity_dialog_cancle:
                isNeedDismiss();
                break;
            case R.id.view_activity_dialog_join:

                // The dialog closes before the callback, so onJoinClick runs with the dialog
                // already gone.
                isNeedDismiss();
                if (onJoinClickListener != null) {
                    onJoinClickListener.onJoinClick();
                }
                break;
        }
    }
}

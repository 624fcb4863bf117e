/*
 * Shows a full-width action sheet for a list item, with collect, report, delete and cancel views
 * bound through ButterKnife. The isSelf and collected flags, set before the first show, decide in
 * initView which rows are visible and which label the collect view gets. setPosition stores the
 * item index that every action callback receives. A tap on any of the four bound views dismisses
 * the dialog after any callback, and a touch above the container also dismisses it.
 */
package com.fenmenix.myvideo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;

public class FriendCircleMoreDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.ll_collandreport)
    LinearLayout ll_collandreport;
    @BindView(R.id.tv_collection)
    TextView tv_collect;
    @BindView(R.id.tv_report)
    TextView tv_report;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.view_line)
    View view_line;
    private ActionListener listener;
    private Context mContext;
    private boolean isSelf;
    /**
     * Item index passed unchanged to the listener; it stays 0 if setPosition is never called.
     */
    private int position;
    private boolean collected;

    /**
     * Only this constructor sets isSelf; initWindow reads mContext.
     */
    public FriendCircleMoreDialog(Context context, boolean isSelf) {
        this(context, R.style.MyDialogStyleBottom);
        this.mContext = context;
        this.isSelf = isSelf;
    }

    public FriendCircleMoreDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_friendcirclemore);
        // ButterKnife.bind must follow setContentView, because the @BindView fields are looked up
        // in the inflated layout, and initView reads them right after.
        ButterKnife.bind(this);
        initView();
        initWindow();
        bindClickListeners();
    }

    private void initView() {
        // For the owner, only delete and its divider line show; for anyone else the collect/report
        // row shows, but the collect view inside it is hidden, which leaves report.
        if (isSelf){
            ll_collandreport.setVisibility(View.GONE);
            tv_delete.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }else{
            ll_collandreport.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            tv_collect.setVisibility(View.GONE);
        }
        // The label is chosen even when the collect view is hidden; true gives the cancel-collect
        // text and false the collect text.
        if (collected){
            tv_collect.setText("取消收藏");
        }else{
            tv_collect.setText("收藏");
        }
    }

    private void initWindow() {
        // 获取Dialog当前Window
        Window dialogWindow = this.getWindow();
        // 拿到它的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width, for example 1080 pixels on a 1080-wide display; no gravity is set
        // here, so the theme decides where the window sits.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
    }

    private void bindClickListeners() {
        tv_collect.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // tv_cancel has no case, so it only dismisses; the other three pass the stored position.
        switch (v.getId()){
            case R.id.tv_collection:
                listener.onCollect(position);
                break;
            case R.id.tv_report:
                listener.onReport(position);
                break;
            case R.id.tv_delete:
                listener.onDelete(position);
                break;
        }
        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        // A touch whose y is less than the container's top offset lies above the sheet and counts
        // as outside, so it closes the dialog.
        if (y < rl_container.getY()){
            if (isShowing()){
                dismiss();
            }
        }
        // The event still goes through the default Dialog handling after the check.
        return super.onTouchEvent(event);
    }


    public void setPosition(int position){
        this.position = position;
    }

    public void setCollected(boolean collected){
        this.collected = collected;
    }

    public void setActionListener(ActionListener listener){
        this.listener = listener;
    }

    /**
     * Each method receives the index set through setPosition.
     */
    public interface ActionListener{
        void onCollect(int position);
        void onReport(int position);
        void onDelete(int position);
    }
}

/*
 * Shows a full-width action sheet for blocking or unblocking a user, reusing the friend-circle
 * layout with its delete row hidden. showPullBlack shows the dialog and then labels the collect
 * view as block or unblock. The collect and report views report to a PullBlackListener, and each
 * of the three bound views, cancel included, dismisses the dialog on click. A touch above the
 * container also dismisses it.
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

public class PullBlackDialog extends Dialog implements View.OnClickListener{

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
    private PullBlackListener listener;
    private Context mContext;

    /**
     * Both constructors set mContext; initWindow reads it.
     */
    public PullBlackDialog(Context context) {
        this(context, R.style.MyDialogStyleBottom);
        this.mContext = context;
    }

    public PullBlackDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using the friend-circle layout lets the same ids resolve; ButterKnife.bind must come
        // after it.
        setContentView(R.layout.dialog_friendcirclemore);
        ButterKnife.bind(this);
        initView();
        initWindow();
        bindClickListeners();
    }

    private void initView() {
        // The collect view keeps the visibility the layout gives it, unlike in the friend-circle
        // dialog, so the block toggle can appear.
        ll_collandreport.setVisibility(View.VISIBLE);
        tv_delete.setVisibility(View.GONE);
    }
    public void showPullBlack(boolean collect) {
        // show() runs first so that, on the first call, onCreate binds tv_collect before its text
        // is set; setting the text beforehand would find the field still unbound.
        show();
        // true gives the cancel-block label and false the block label.
        if (collect){
            tv_collect.setText("取消拉黑");
        }else{
            tv_collect.setText("拉黑");
        }
    }

    private void initWindow() {
        // 获取Dialog当前Window
        Window dialogWindow = this.getWindow();
        // 拿到它的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width, for example 1080 pixels on a 1080-wide display.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
    }

    private void bindClickListeners() {
        tv_collect.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel has no case and only dismisses.
        switch (v.getId()){
            case R.id.tv_collection:
                listener.onCollect();
                break;
            case R.id.tv_report:
                listener.onReport();
                break;
        }
        dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        // A touch whose y is less than the container's top offset lies above the sheet, so it
        // closes the dialog.
        if (y < rl_container.getY()){
            if (isShowing()){
                dismiss();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets the text of the delete view, which initView hides; the view must already be bound, so
     * onCreate has to have run.
     */
    public void setText(String text) {
        tv_delete.setText(text);
    }
    public void setActionListener(PullBlackListener listener){
        this.listener = listener;
    }
    public interface PullBlackListener{
        void onCollect();
        void onReport();
    }

}

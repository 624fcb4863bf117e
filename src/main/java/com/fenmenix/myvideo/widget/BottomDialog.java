/*
 * Builds a bottom-anchored Dialog that holds a list of text items and an exit button, sized to the
 * full screen width. The setItems family rebuilds the item row from matching arrays of labels, ids
 * and visibility flags. A tap on an item passes that item's id, not its index, to the one
 * ItemClickListener. The exit button dismisses the dialog through dismissAndReport, which can also
 * log an analytics event, depending on type.
 */
package com.fenmenix.myvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;

/**
 * 安卓原生自定义底部弹出框
 */
@Deprecated
public class BottomDialog {
    private Context mContext;

    private Dialog mDialog;

    /**
     * Stores the last value given to setDirection, whether or not it was applied.
     */
    private int mDirection;

    private Window window;

    private LinearLayout contentLayout;
    private TextView exitButton;
    private View view_line;
    private ItemClickListener itemClickListener;
    private String[] itemTexts;
    private boolean[] itemVisible;
    private boolean cancelable;

    // 1: report the star camera cancel event on dismiss
    private int type = 0;

    public BottomDialog(Context context) {
        this(context, false);
    }

    public BottomDialog(Context context, boolean underline) {
        mContext = context;
        // Everything below assumes this constructor ran, because the views and the window are
        // looked up once, here.
        mDialog = new Dialog(mContext, R.style.CenterCompatDialogTheme);
        mDialog.setContentView(R.layout.widget_bottom_dialog);
        window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width plus bottom gravity makes the dialog span the bottom edge.
        layoutParams.width = CommonUtils.getScreenWidth(mContext);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.AnimBottom);
        contentLayout = (LinearLayout) mDialog.findViewById(R.id.upLayout);
        exitButton = (TextView)mDialog.findViewById(R.id.exitBtn);
        view_line = mDialog.findViewById(R.id.view_line);
        if (underline) {
            exitButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        exitButton.setOnClickListener(BottomDialogClickListener.create(this));
    }

    final void onExitClick(View view) {
        dismissAndReport();
    }

    /**
     * Always dismisses. It logs the cancel event only when type is 1. close() dismisses without
     * logging anything.
     */
    public void dismissAndReport() {
        mDialog.dismiss();
        switch (type) {
            case 1:
                // report for cancel on star camera
                AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "star_camera_img_option_deselsct");
                break;
        }
    }

    /**
     * Only 0 (horizontal) and 1 (vertical) reach setOrientation. Any other value is stored but
     * changes nothing.
     */
    public void setDirection(int direction) {
        mDirection = direction;
        if (mDirection == 0) {//水平方向
            contentLayout.setOrientation(direction);
        } else if (direction == 1) {//垂直方向上
            contentLayout.setOrientation(direction);
        }
    }

    public void setExitVisibility(int visibility) {
        exitButton.setVisibility(visibility);
    }

    /**
     * Marks every item as visible, then builds the items without underlines.
     */
    public void setItems(String[] items, int[] ids) {
        boolean[] itemVisible = new boolean[items.length];
        for (int i = 0; i < itemVisible.length; i++) {
            itemVisible[i] = true;
        }
        setItemsWithFlags(items, ids, itemVisible);
    }

    public void setUnderlinedItems(String[] items, int[] ids) {
        boolean[] itemVisible = new boolean[items.length];
        for (int i = 0; i < itemVisible.length; i++) {
            itemVisible[i] = true;
        }
        setItemsWithOptions(items, ids, itemVisible, true);
    }

    public void setItemsWithFlags(String[] items, int[] ids, boolean[] itemVisible) {
        setItemsWithOptions(items, ids, itemVisible, false);
    }

    /**
     * ids and itemVisible must be at least as long as items, because they are read at each index
     * i. The weight sum counts every item, including hidden ones, so hidden items still take share
     * and leave a gap.
     */
    public void setItemsWithOptions(String[] items, int[] ids, boolean[] itemVisible, boolean underscore) {
        itemTexts = items;
        this.itemVisible = itemVisible;
        contentLayout.removeAllViews();
        contentLayout.setWeightSum(itemTexts.length);
        int padding = CommonUtils.dp2pxSigned(mContext, 10);

        for (int i = 0; i < itemTexts.length; i++) {
            int id = ids[i];
            final TextView textView = new TextView(mContext);
            if (underscore) {
                textView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            }
            // The item whose text matches this literal gets a fixed accent colour. All other items
            // use the default font colour.
            if (TextUtils.equals(itemTexts[i], "举报")) {
                textView.setTextColor(Color.parseColor("#ff1568"));
            }else
            {
                textView.setTextColor(mContext.getResources().getColor(R.color.font_default));
            }
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2pxSigned(mContext, 54));

            params.setMargins(0, 0, 0, CommonUtils.dp2pxSigned(mContext, i == itemTexts.length - 1 ? 0 : 0.3f));
            params.weight = 1;
            textView.setLayoutParams(params);
            textView.setText(itemTexts[i]);
            // The listener carries ids[i], so a click reports the caller's id, not the item's
            // position.
            textView.setOnClickListener(BottomDialogItemClickListener.create(this, id));
            // With three or more flags, the divider line is hidden when the third item is shown
            // and visible when it is hidden.
            if (itemVisible.length>2){
                if (itemVisible[2]){
                    view_line.setVisibility(View.GONE);
                }else{
                    view_line.setVisibility(View.VISIBLE);
                }

            }
            // Hidden items are built but never added, so their click listener never fires.
            if (itemVisible[i]) {
                contentLayout.addView(textView);
            }
        }
    }

    final void onItemClick(int id, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(id);
        }
    }

    public void show() {

        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void close() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Returns false when there is no dialog.
     */
    public boolean isShowing() {
        return null != mDialog ? mDialog.isShowing() : false;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /** The older screens' item listener: itemClickListener gets the clicked item's id. */
    public interface OnItemClickListener extends ItemClickListener {
        void itemClickListener(int id);

        @Override
        default void onItemClick(int position) {
            itemClickListener(position);
        }
    }

    /** Another name the screens use for the item listener. */
    public interface OnItemSelectedListener extends ItemClickListener {
    }

    public void createItem(String[] items, int[] ids) {
        setItems(items, ids);
    }

    public void createItem(String[] items, int[] ids, boolean[] itemVisible) {
        setItemsWithFlags(items, ids, itemVisible);
    }

    /** Shows a line of text above the items. */
    public void setHeadTvCon(String text) {
        // Looks up the header view on every call and makes it visible. Nothing in this class hides
        // it again.
        TextView headTv = (TextView) mDialog.findViewById(R.id.headTv);
        headTv.setText(text);
        headTv.setVisibility(View.VISIBLE);
    }

    public void setType(int type) {
        this.type = type;
    }
}

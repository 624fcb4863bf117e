/*
 * A bottom-anchored dialog that lists strings in a RecyclerView. The items are stored by the
 * constructor and only shown once onCreate inflates the layout and initViews fills the adapter.
 * Tapping a row forwards the view, the position and the row's string to itemSelectListener, then
 * dismisses. The cancel button calls the optional cancel listener, then dismisses. A title header
 * appears only when a non-empty title was given.
 */
package com.fenmenix.myvideo.livenew.pictures.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.List;

/**
 *
 * 主要功能:底部弹框
 */
public class SelectPictureDialog extends Dialog implements View.OnClickListener, ItemClickListener {

    /**
     * Read in onCreate for the display height.
     */
    private Activity mActivity;
    private OnCancelListener cancelListener;
    private Button cancelButton;
    private RecyclerView mRecyclerView;
    private SelectItemAdapter selectAdapter;
    private int rangeStart;
    private int rangeEnd;
    private boolean hasRange = false;
    /**
     * Handed to the adapter in initViews, so it must be set before the dialog is first shown.
     */
    private List<String> items;
    /**
     * onItemClick calls this directly, so every constructor needs a non-null listener.
     */
    private OnDialogItemClickListener itemSelectListener;
    private String mTitle;
    private TextView titleView;

    /**
     * This is the only constructor that keeps the dialog open on outside touches. The other three
     * allow cancelling that way.
     */
    public SelectPictureDialog(Activity activity, int theme, OnDialogItemClickListener itemSelectListener, OnCancelListener cancelListener, List<String> items) {
        super(activity, theme);
        this.mActivity = activity;
        this.itemSelectListener = itemSelectListener;
        this.cancelListener = cancelListener;
        this.items = items;
        setCanceledOnTouchOutside(false);
    }

    public SelectPictureDialog(Activity activity, int theme, OnDialogItemClickListener itemSelectListener, OnCancelListener cancelListener, List<String> items, String title) {
        super(activity, theme);
        this.mActivity = activity;
        this.itemSelectListener = itemSelectListener;
        this.cancelListener = cancelListener;
        this.items = items;
        this.mTitle = title;
        setCanceledOnTouchOutside(true);
    }

    /**
     * Without a cancel listener, the cancel button only dismisses.
     */
    public SelectPictureDialog(Activity activity, int theme, OnDialogItemClickListener itemSelectListener, List<String> items) {
        super(activity, theme);
        this.mActivity = activity;
        this.itemSelectListener = itemSelectListener;
        this.items = items;
        setCanceledOnTouchOutside(true);
    }

    public SelectPictureDialog(Activity activity, int theme, OnDialogItemClickListener itemSelectListener, List<String> items, String title) {
        super(activity, theme);
        this.mActivity = activity;
        this.itemSelectListener = itemSelectListener;
        this.items = items;
        this.mTitle = title;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the layout params are supplied explicitly to setContentView.
        View view = getLayoutInflater().inflate(R.layout.view_dialog_select, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        //设置显示隐藏动画
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The vertical offset is the display height in pixels, for example 1920 on a 1080x1920
        // portrait screen. Width fills the screen and height wraps the list.
        wl.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes to the dialog's window.
        onWindowAttributesChanged(wl);

        initViews();
    }

    /**
     * 主要功能:view配置
     */
    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rc_dialog_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The dialog itself is the ItemClickListener, so row taps arrive in onItemClick.
        selectAdapter = new SelectItemAdapter(this, getContext());
        mRecyclerView.setAdapter(selectAdapter);
        cancelButton = (Button) findViewById(R.id.mBtn_Cancel);
        titleView = (TextView) findViewById(R.id.mTv_Title);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (cancelListener != null)
                    cancelListener.onCancelClick(v);
                dismiss();
            }
        });
        // A null or empty title hides the header.
        if (!TextUtils.isEmpty(mTitle) && titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }
        selectAdapter.addAllLast(items);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    @Override
    public void onItemClick(View view, int position, Object data) {
        // The listener runs before dismissal. Position is the adapter position and data is that
        // row's string.
        itemSelectListener.onItemSelected(view, position, data);
        dismiss();
    }

    public void setRange(int start, int end) {
        this.rangeStart = start;
        this.rangeEnd = end;
        this.hasRange = true;
    }

    public interface OnCancelListener {
        void onCancelClick(View v);
    }

    /**
     * The dialog passes each row's String as data through an untyped reference.
     */
    public interface OnDialogItemClickListener<T> {
        void onItemSelected(View view, int position, T data);
    }

    /**
     * 主要功能:Item adapter
     */
    private class SelectItemAdapter extends BaseListAdapter<String, SelectItemAdapter.ItemViewHolder> {

        /**
         * The owning dialog, which receives every row tap.
         */
        private ItemClickListener listener;
        private Context context;

        public SelectItemAdapter(ItemClickListener listener, Context context) {
            this.listener = listener;
            this.context = context;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindItem(holder, position);
        }


        public void bindItem(ItemViewHolder holder, int position) {
            holder.titleText.setText(mList.get(position));
            // The divider is hidden under the last row only. With 3 items, row 2 has no line.
            if (position == mList.size() - 1) {
                holder.view_line.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            View view_line;

            public ItemViewHolder(final View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.dialog_item_bt);
                view_line = itemView.findViewById(R.id.view_line);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks that arrive while the holder has no adapter position (-1) are
                        // ignored, so mList is never indexed at -1.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        // Reads the same mList that bindItem used, at the holder's current
                        // position.
                        listener.onItemClick(itemView, getAdapterPosition(), mList.get(getAdapterPosition()));
                    }
                });
            }
        }
    }
}

/*
 * Shows a row of text labels followed by one extra add cell whose visibility the owner controls.
 * Items come from the base adapter's mList, which bindLabel casts to String, and getItemCount adds
 * one slot past them for the add cell. Every holder wires its add layout to the click listener
 * passed to the constructor.
 */
package com.fenmenix.myvideo.page.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class PushLabelAdapter extends BaseListAdapter {
    View.OnClickListener addClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LabelViewHolder viewHolder = (LabelViewHolder) holder;
        bindLabel(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLabelViewHolder(parent, viewType);
    }

    public PushLabelAdapter(Context context, View.OnClickListener addClick) {
        this.context = context;
        this.addClickListener = addClick;
    }

    private Context context;
    /**
     * Visibility constant applied to the add cell; 0 is View.VISIBLE, so the add cell shows until
     * setShowState changes it.
     */
    private int isShow = 0;

    public LabelViewHolder createLabelViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.push_laber_item, null);
        return new LabelViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // With three labels this returns 4: positions 0 to 2 show text and position 3 is the add
        // cell.
        return mList.size() + 1;
    }

    public void bindLabel(LabelViewHolder holder, int position) {
        // An empty list yields one item, position 0, which gets the same add-cell treatment as
        // position == size does otherwise.
        if (mList.size() != 0) {
            if (mList.size() > position) {
                //显示文字
                holder.labelText.setVisibility(View.VISIBLE);
                holder.labelText.setText((String) mList.get(position));
                //隐藏加号布局
                holder.addLayout.setVisibility(View.GONE);
            } else {
                //显示加号布局
                holder.addLayout.setVisibility(isShow);
                //隐藏文字
                holder.labelText.setVisibility(View.GONE);
            }
        } else {
            //显示加号布局
            holder.addLayout.setVisibility(isShow);
            //隐藏文字
            holder.labelText.setVisibility(View.GONE);
        }
    }

    public void setShowState(int state) {
        isShow = state;
        // Only the last position, the add cell, is refreshed, since the flag affects no label
        // cell.
        notifyItemChanged(getItemCount() - 1);
    }

    class LabelViewHolder extends RecyclerView.ViewHolder

    {
        public TextView labelText;
        public LinearLayout addLayout;

        public LabelViewHolder(View view) {
            super(view);

            labelText = (TextView) view.findViewById(R.id.tv_laber);
            addLayout = (LinearLayout) view.findViewById(R.id.ly_add_laber);
            addLayout.setOnClickListener(addClickListener);
        }
    }
}

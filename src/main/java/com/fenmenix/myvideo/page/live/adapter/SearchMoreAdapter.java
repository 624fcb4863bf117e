/*
 * Shows each element of the backing list as one HorizontalLayoutView row capped at two lines,
 * where every element is itself a list of HorizontalLayoutView.ItemData. Holder creation and
 * binding go through createHolder and bindHolder; a click inside any row reaches notifyItemClick
 * and is passed to the single listener set with setOnHLVItemClickListener, or dropped if none is
 * set.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.widget.HorizontalLayoutView;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

import java.util.List;

public class SearchMoreAdapter extends BaseListAdapter {

    private OnItemClickListener itemClickListener;
    public Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HorizontalViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SearchMoreAdapter(Context context) {
        this.context = context;
    }

    public HorizontalViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row view is built with the constructor's context rather than the parent's, matching
        // parent width and wrapping its height.
        HorizontalLayoutView view = new HorizontalLayoutView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HorizontalViewHolder(view);
    }

    public void bindHolder(HorizontalViewHolder holder, int position) {
        // The unchecked cast means a list element of another type fails with ClassCastException at
        // bind time.
        List<HorizontalLayoutView.ItemData> list = (List<HorizontalLayoutView.ItemData>) getList().get(position);
        holder.horizontalView.populate(null, null, list, true);
        // The listener is attached again on every bind, so reused rows always report through this
        // adapter.
        holder.horizontalView.setOnHlvItemClickListener(this::notifyItemClick);
    }

    public interface OnItemClickListener {
        void onItemClick(String data, boolean isSelected);
    }

    final void notifyItemClick(String data, boolean isSelected) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(data, isSelected);
        }
    }

    public void setOnHLVItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class HorizontalViewHolder extends RecyclerView.ViewHolder {

        private HorizontalLayoutView horizontalView;

        public HorizontalViewHolder(View v) {
            super(v);
            horizontalView = (HorizontalLayoutView) v;
            horizontalView.setLineMaxNum(2);
        }

    }

}

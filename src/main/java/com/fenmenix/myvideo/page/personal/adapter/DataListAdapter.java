/*
 * Generic RecyclerView adapter that keeps a list of T and binds each row by handing the item at
 * its position to the holder's bindData; subclasses create the holders, which must be
 * BaseViewHolder instances for the cast.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 类说明: 通用的数据绑定
 */
public abstract class DataListAdapter<T> extends RecyclerView.Adapter {

    private List<T> dataList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        bindItem(viewHolder, position);
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void bindItem(BaseViewHolder<T> viewHolder, int position) {
        viewHolder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no binding happens before setDataList.
        return dataList == null ? 0 : dataList.size();
    }


}

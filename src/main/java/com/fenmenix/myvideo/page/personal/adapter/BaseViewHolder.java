/*
 * Gives RecyclerView holders a shared base: the constructor stores the item view's Context in
 * mContext and then calls initView, and subclasses fill rows through bindData.
 */
package com.fenmenix.myvideo.page.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context mContext;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // initView runs inside the super constructor, so mContext is already set, but a subclass's
        // own field initializers have not run yet when initView starts.
        initView();
    }

    public abstract void initView();

    public abstract void bindData(T t);

    public void bind(T data, List<Object> asListAdaptExtra){}

    protected View findViewById(int id) {
        return itemView.findViewById(id);
    }
}

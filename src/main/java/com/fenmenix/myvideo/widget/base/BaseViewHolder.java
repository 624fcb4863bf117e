/*
 * A RecyclerView holder base that records, once per holder at construction, the item view's
 * context and CommonUtils.getScreenWidth for that context. itemIndex is public and is not set
 * here.
 */
package com.fenmenix.myvideo.widget.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmenix.myvideo.util.CommonUtils;

/**
 * Base View Holder
 */

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public Context context;
    public int screenWidth;
    public int itemIndex;

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        screenWidth = CommonUtils.getScreenWidth(context);
    }

}

/*
 * Row holder for an error item: it keeps the item view under two public names, caches its context
 * and the screen width, and builds one ErrorDataView over that view at construction.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.widget.ErrorDataView;

public class ErrorHolder extends RecyclerView.ViewHolder {
    public Context context;
    public int screenWidth;
    public View itemView;
    /** The holder's root view (itemView), which callers size. */
    public View rootView;
    public ErrorDataView errorView;

    public ErrorHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.rootView = itemView;
        context = this.itemView.getContext();
        screenWidth = CommonUtils.getScreenWidth(context);
        // Built last because it needs the context read above.
        errorView = new ErrorDataView(context, itemView);
    }
}

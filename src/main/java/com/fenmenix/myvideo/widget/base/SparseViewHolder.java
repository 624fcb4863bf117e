/*
 * A ViewHolder that caches child lookups by resource id in a SparseArray, so each found id is
 * searched with findViewById only once per holder. All typed getters route through findCachedView.
 */
package com.fenmenix.myvideo.widget.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SparseViewHolder  extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    public SparseViewHolder(View view) {
        super(view);
    }

    public TextView findTextView(int resId) {
        return findCachedView(resId);
    }

    public Button getButton(int resId) {
        return findCachedView(resId);
    }

    public ImageView findImageView(int resId) {

        return findCachedView(resId);
    }

    public View findView(int resId) {
       return findCachedView(resId);
    }

    protected <T extends View> T findCachedView(int resId) {
        View headView = views.get(resId);
        // A null result is stored too, but get returns null again, so a missing id is searched on
        // every call. The cast is unchecked, so a wrong view type fails at the caller.
        if (headView == null) {
            headView = itemView.findViewById(resId);
            views.put(resId, headView);
        }

        return (T) headView;
    }
}

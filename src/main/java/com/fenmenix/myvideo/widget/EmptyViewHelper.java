package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * 空数据提示: a hidden hint view added to the list's parent, for use as the list's empty view. A
 * tap on it goes to the given click listener.
 */
public class EmptyViewHelper {

    private final TextView emptyView;

    public EmptyViewHelper(Context context, ViewParent parent, View.OnClickListener listener) {
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(listener);
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).addView(emptyView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getHintView() {
        return emptyView;
    }
}

package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenmenix.myvideo.R;

/**
 * 推荐全部
 */
public class RecomMenu extends ZPopupWindow {
    private View leftView;
    private LinearLayout videoLayoutBtn;
    private LinearLayout listLayoutBtn;

    public RecomMenu(Context context, View v) {
        // Fills the width and wraps the height. The last argument, BOTTOM, is passed unchanged to
        // ZPopupWindow.init.
        init(context, v, R.layout.layout_recom_menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, BOTTOM);
    }

    @Override
    protected void pageInit() {
        // leftView is looked up from getParent(), not the popup layout, so the parent must contain
        // R.id.leftView.
        leftView = getParent().findViewById(R.id.leftView);
    }

    @Override
    protected void pageListener() {
    }

    @Override
    protected void pageData() {
    }
}

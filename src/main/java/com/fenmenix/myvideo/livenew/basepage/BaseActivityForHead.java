/*
 * Gives activities a shared frame with a toolbar. onCreate installs the activity_baseforhead
 * layout, binds its views and makes the toolbar's left navigation finish the activity. The
 * overridden setContentView places each subclass layout inside the middle FrameLayout, then runs
 * the subclass's initView, initData and initListeners in that order. Subclasses must therefore
 * call setContentView only after super.onCreate, when mFrameLayout is bound.
 */
package com.fenmenix.myvideo.livenew.basepage;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;

/**
 * 带有头的基类
 */

public abstract class BaseActivityForHead extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.coordinatorLayout)
    public CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.toolbar)
    public LiveToolbar mLiveToolbar;
    @BindView(R.id.fl_middlecontainer)
    public FrameLayout mFrameLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass method on purpose, because the override below would try to add the
        // base layout into mFrameLayout, which is not bound yet.
        super.setContentView(R.layout.activity_baseforhead);
        ButterKnife.bind(this);
        mLiveToolbar.setNavigationLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The layout is inflated with a null parent, so the full-size params below are what size
        // the child inside the frame.
        View inflate = View.inflate(mContext, layoutResID, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFrameLayout.addView(inflate,params);
        Log.d("setContentView==", "" + getClass().getSimpleName());
        initView();
        initData();
        initListeners();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListeners();
}

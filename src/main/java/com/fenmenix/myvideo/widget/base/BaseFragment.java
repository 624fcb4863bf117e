package com.fenmenix.myvideo.widget.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxFragment;

import butterknife.ButterKnife;

/**
 * Fragment 基类
 * onCreateView runs before(), inflates the layout id (layoutID, getLayoutId or getLayoutResId, the
 * first that is not 0; with none, the view that before() put in fragmentView is used), binds the
 * views (xUtils @ViewInject and ButterKnife), then runs after(view), init(view) and data().
 * lazyLoad() runs each time the fragment becomes visible to the user.
 */
public abstract class BaseFragment extends RxFragment implements View.OnClickListener {

    public Activity mActivity;
    /** 布局id为0时由 before() 创建的视图 */
    protected View fragmentView;
    /** 下拉刷新的颜色 */
    protected int[] mColors;

    /** Fragments pass themselves to setOnClickListener and override this. */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mColors = getResources().getIntArray(R.array.colors_refresh);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        before();
        int layoutId = layoutID();
        if (layoutId == 0) {
            layoutId = getLayoutId();
        }
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        if (layoutId != 0) {
            fragmentView = inflater.inflate(layoutId, container, false);
        }
        if (fragmentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = fragmentView;
        ViewUtils.inject(this, view);
        ButterKnife.bind(this, view);
        after(view);
        init(view);
        restoreState();
        data();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
            onFragmentShow();
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    /** 布局id, 为0时不创建视图 */
    public int layoutID() {
        return 0;
    }

    /** 布局id, 为0时不创建视图 */
    public int getLayoutId() {
        return 0;
    }

    /** 布局id, 为0时不创建视图 */
    public int getLayoutResId() {
        return 0;
    }

    /** 创建视图之前调用; 布局id为0时在这里把代码创建的视图赋给 fragmentView */
    protected void before() {
    }

    /** 视图创建之后, init 之前调用 */
    protected void after(View view) {
    }

    /** 初始化视图 */
    public abstract void init(View view);

    /** init 之后加载数据 */
    public void data() {
    }

    /** 每次对用户可见时调用 */
    public void lazyLoad() {
    }

    /** 视图创建之后 (init 之后) 调用, 用已有的数据恢复视图 */
    public void restoreState() {
    }

    /** 每次对用户可见时调用 (lazyLoad 之后) */
    public void onFragmentShow() {
    }

    /** onDestroy 时调用, 释放资源 */
    public void release() {
    }

    // ---------------------------------------------------------------- status bar

    /** 状态栏是否透明 (BaseActivity 在 KITKAT 起设置透明状态栏) */
    public boolean isTranslucentStatus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public boolean isImmersiveMode() {
        return isTranslucentStatus();
    }

    /** 关闭 fitsSystemWindows, 布局延伸到透明的状态栏下 */
    public void closeFitSystemWindows(View view) {
        if (view != null) {
            view.setFitsSystemWindows(false);
        }
    }

    // ---------------------------------------------------------------- toast

    public void showToast(String msg) {
        Context context = Appli.getContext();
        if (context != null) {
            CommonUtils.showThrottledToast(context, msg);
        }
    }

    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    // ---------------------------------------------------------------- navigation

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    /** 没有依附的 Activity 时不做任何事; bundle 为 null 时不带参数 */
    public void openActivity(Class<?> clazz, Bundle bundle) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void launchActivity(Class<?> clazz, Bundle bundle) {
        openActivity(clazz, bundle);
    }

    // ---------------------------------------------------------------- rx

    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        return bindToLifecycle();
    }
}

/*
 * Fragment base that tracks visibility from the user-visible hint and calls loadData whenever it
 * becomes visible.
 */
package com.fenmenix.myvideo.widget.base;

/**
 * 懒加载的Fragment基类
 */
public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it; every visible call reloads, not just the
        // first.
        if (getUserVisibleHint()) {
            isVisible = true;
            onFragmentVisible();
        } else {
            isVisible = false;
            onFragmentInvisible();
        }
    }

    /**
     * 当fragment可见的时候就默认加载
     */
    protected void onFragmentVisible() {
        loadData();
    }

    /**
     * 当fragment不可见的时候
     */
    protected void onFragmentInvisible() {

    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

}

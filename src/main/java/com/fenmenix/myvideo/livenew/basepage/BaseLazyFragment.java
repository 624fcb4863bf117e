/*
 * Maps visibility hint changes to onFragmentVisible and onFragmentInvisible, runs lazyLoad from
 * the visible hook and keeps the state in isVisible.
 */
package com.fenmenix.myvideo.livenew.basepage;

/**
 * 懒加载的fragment
 */

public abstract class BaseLazyFragment extends BaseFragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            // Fires on every true hint, repeats included, so lazyLoad may run more than once.
            onFragmentVisible();
        } else {
            isVisible = false;
            onFragmentInvisible();
        }
    }


    /**
     * 可见时可调用
     */
    protected void onFragmentVisible() {
        lazyLoad();
    }

    /**
     * 不可见时调用
     */
    protected void onFragmentInvisible() {

    }

    protected abstract void lazyLoad();

}

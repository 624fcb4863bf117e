/*
 * Fills eight view fields of the activity from ids in source and nulls them again on unbind: the
 * pager, the toolbar, a text view, the tab layout, the head image, two background images and a
 * layout. bind only constructs RankActivityUnbinder, and all lookups run in its constructor. Any
 * missing id therefore makes bind fail before the activity receives an Unbinder.
 */
package com.fenmenix.myvideo.page.center.guardian;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;

/**
 * 这是 {@link GuardianRankActivity} 类的 view binding 类
 */
public class GuardianRankActivity_ViewBinder<T extends GuardianRankActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        return new RankActivityUnbinder<>(target, finder, source);
    }

    protected static class RankActivityUnbinder<T extends GuardianRankActivity> implements Unbinder {

        protected T target;

        protected RankActivityUnbinder(final T target, final Finder finder, final Object source) {
            this.target = target;

            target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
            // LiveToolbar is a project widget, so toolbar must be declared as that class in the
            // layout, not as a plain Toolbar.
            target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", LiveToolbar.class);
            target.mTvAlljindou = finder.findRequiredViewAsType(source, R.id.tv_alljindou, "field 'mTvAlljindou'", TextView.class);
            target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
            target.mIvHeadImg = finder.findRequiredViewAsType(source, R.id.iv_head_img, "field 'mIvHeadImg'", ImageView.class);
            // Field names and ids do not match one to one: mIvHeadBgTop comes from iv_head_top_bg
            // and mIvheadBgBottom from iv_head_bottom_bg. Renaming either side means updating both
            // the binding and the unbind list.
            target.mIvHeadBgTop = finder.findRequiredViewAsType(source, R.id.iv_head_top_bg, "field 'mIvHeadBgTop'", ImageView.class);
            target.mIvheadBgBottom = finder.findRequiredViewAsType(source, R.id.iv_head_bottom_bg, "field 'mIvheadBgBottom'", ImageView.class);
            target.mRlBeanBg = finder.findRequiredViewAsType(source, R.id.rl_bean_bg, "field 'mRlBeanBg'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mViewpager = null;
            target.mToolbar = null;
            target.mTvAlljindou = null;
            target.mTabLayout = null;
            target.mIvHeadImg = null;
            target.mIvHeadBgTop = null;
            target.mIvheadBgBottom = null;
            target.mRlBeanBg = null;

            // Releases this object's reference to the activity and marks the binding as spent for
            // the check above.
            this.target = null;
        }
    }
}

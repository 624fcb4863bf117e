/*
 * Binds a TabLayout and a ViewPager from source onto RankingFragment and releases them in unbind.
 * The two fields hold views only between a successful bind and the matching unbind.
 */
package com.fenmenix.myvideo.livenew.rank.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class RankingFragment_ViewBinder<T extends RankingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RankingUnbinder<>(target, finder, source);
  }

  protected static class RankingUnbinder<T extends RankingFragment> implements Unbinder {
    protected T target;

    protected RankingUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTabTitle = finder.findRequiredViewAsType(source, R.id.tab_title, "field 'mTabTitle'", TabLayout.class);
      target.mVpContent = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind has already run for this binding, so the call fails instead of
      // clearing the fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTabTitle = null;
      target.mVpContent = null;

      this.target = null;
    }
  }
}

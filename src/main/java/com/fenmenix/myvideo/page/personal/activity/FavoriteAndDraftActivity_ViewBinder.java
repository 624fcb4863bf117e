/*
 * Binds four required views of FavoriteAndDraftActivity: two RadioButton tabs, the toolbar, and
 * the RadioGroup with id tab_group_nsv. No listeners are set, so unbind only nulls the four fields
 * and drops the target.
 */
package com.fenmenix.myvideo.page.personal.activity;

import android.support.v7.widget.Toolbar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class FavoriteAndDraftActivity_ViewBinder<T extends FavoriteAndDraftActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A fresh binding per call. The views are assigned before it is returned.
    return new FavoriteAndDraftBinding<>(target, finder, source);
  }

  protected static class FavoriteAndDraftBinding<T extends FavoriteAndDraftActivity> implements Unbinder {
    protected T target;

    protected FavoriteAndDraftBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing or the view has a different type, and the message
      // names the field.
      target.mFavoriteTv = finder.findRequiredViewAsType(source, R.id.favorite_tv, "field 'mFavoriteTv'", RadioButton.class);
      target.mDraftTv = finder.findRequiredViewAsType(source, R.id.draft_tv, "field 'mDraftTv'", RadioButton.class);
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mTabGroup = finder.findRequiredViewAsType(source, R.id.tab_group_nsv, "field 'mTabGroup'", RadioGroup.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding is allowed only once; a second call throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mFavoriteTv = null;
      target.mDraftTv = null;
      target.mToolbar = null;
      target.mTabGroup = null;

      // Clearing target makes any later unbind throw.
      this.target = null;
    }
  }
}

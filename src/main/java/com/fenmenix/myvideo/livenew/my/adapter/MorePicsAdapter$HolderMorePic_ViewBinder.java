/*
 * Binds the image and its container layout of one MorePicsAdapter.HolderMorePic by id; the
 * unbinder later nulls both fields and its holder reference.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class MorePicsAdapter$HolderMorePic_ViewBinder<T extends MorePicsAdapter.HolderMorePic> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HolderMorePicUnbinder<>(target, finder, source);
  }

  protected static class HolderMorePicUnbinder<T extends MorePicsAdapter.HolderMorePic> implements Unbinder {
    protected T target;

    protected HolderMorePicUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Field iv comes from R.id.iv_publishpic; both lookups throw if the id is absent or the view
      // has another type.
      target.iv = finder.findRequiredViewAsType(source, R.id.iv_publishpic, "field 'iv'", ImageView.class);
      target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbind is one-shot: the nulled target makes a second call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv = null;
      target.rl_container = null;

      this.target = null;
    }
  }
}

/*
 * Binds the five view fields of a HolderRankSelf and releases them. bind returns a
 * RankSelfViewUnbinder that looks up three image views, a container and a blank view in its
 * constructor; unbind nulls them and forgets the holder.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class HolderRankSelf_ViewBinder<T extends com.fenmenix.myvideo.livenew.my.adapter.holder.HolderRankSelf> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new RankSelfViewUnbinder<>(target, finder, source);
  }

  protected static class RankSelfViewUnbinder<T extends com.fenmenix.myvideo.livenew.my.adapter.holder.HolderRankSelf> implements Unbinder {
    protected T target;

    protected RankSelfViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The three image fields read the ids fans_Contribution_first_iv,
      // fans_Contribution_second_iv and fans_Contribution_thirdly_iv. A missing id throws with the
      // quoted field name in the message.
      target.iv_first = finder.findRequiredViewAsType(source, R.id.fans_Contribution_first_iv, "field 'iv_first'", ImageView.class);
      target.iv_second = finder.findRequiredViewAsType(source, R.id.fans_Contribution_second_iv, "field 'iv_second'", ImageView.class);
      target.iv_third = finder.findRequiredViewAsType(source, R.id.fans_Contribution_thirdly_iv, "field 'iv_third'", ImageView.class);
      target.rl_container = finder.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
      // view_blank is looked up without a class argument, so any view class is accepted.
      target.view_blank = finder.findRequiredView(source, R.id.view_blank, "field 'view_blank'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_first = null;
      target.iv_second = null;
      target.iv_third = null;
      target.rl_container = null;
      target.view_blank = null;

      this.target = null;
    }
  }
}

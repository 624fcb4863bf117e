/*
 * Looks up the seven views of a MainLiveAdapter.SmallViewHolder row inside source, stores them in
 * the holder's fields, and clears them on unbind. bind does all the work through the
 * SmallViewHolderUnbinder constructor, and the returned object is the only way to undo it.
 */
package com.fenmenix.myvideo.page.live.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class MainLiveAdapter$SmallViewHolder_ViewBinder<T extends com.fenmenix.myvideo.page.live.adapter.MainLiveAdapter.SmallViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MainLiveAdapter$SmallViewHolder_ViewBinder.SmallViewHolderUnbinder<>(target, finder, source);
  }

  protected static class SmallViewHolderUnbinder<T extends com.fenmenix.myvideo.page.live.adapter.MainLiveAdapter.SmallViewHolder> implements Unbinder {
    protected T target;

    protected SmallViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup makes the finder throw if the id is not in source or the view is not of the
      // given class; the quoted text names the field in that error.
      target.iv_protagonist_bg = finder.findRequiredViewAsType(source, R.id.iv_protagonist_bg, "field 'iv_protagonist_bg'", ImageView.class);
      target.iv_live_position = finder.findRequiredViewAsType(source, R.id.iv_live_position, "field 'iv_live_position'", ImageView.class);
      target.tv_protagonist_name = finder.findRequiredViewAsType(source, R.id.tv_protagonist_name, "field 'tv_protagonist_name'", TextView.class);
      target.bottom_layout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
      // Field and id names differ here and on the next two lines: rl_bottom_layout comes from
      // rl_firstpage_bottomercontainer, tv_nickname from tv_bottomview_nickname and tv_audiencenum
      // from tv_bottomview_audiencenum, so renaming one side does not rename the other.
      target.rl_bottom_layout = finder.findRequiredViewAsType(source, R.id.rl_firstpage_bottomercontainer, "field 'rl_bottom_layout'", RelativeLayout.class);
      target.tv_nickname = finder.findRequiredViewAsType(source, R.id.tv_bottomview_nickname, "field 'tv_nickname'", TextView.class);
      target.tv_audiencenum = finder.findRequiredViewAsType(source, R.id.tv_bottomview_audiencenum, "field 'tv_audiencenum'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_protagonist_bg = null;
      target.iv_live_position = null;
      target.tv_protagonist_name = null;
      target.bottom_layout = null;
      target.rl_bottom_layout = null;
      target.tv_nickname = null;
      target.tv_audiencenum = null;

      this.target = null;
    }
  }
}

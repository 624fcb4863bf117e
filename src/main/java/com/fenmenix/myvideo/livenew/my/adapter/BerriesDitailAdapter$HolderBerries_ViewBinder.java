/*
 * Binds the six views of one BerriesDitailAdapter.HolderBerries row: head image, VIP badge, name,
 * description, berry icon and time. The unbinder keeps the holder until unbind nulls the six
 * fields and its target, after which a second unbind throws.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class BerriesDitailAdapter$HolderBerries_ViewBinder<T extends BerriesDitailAdapter.HolderBerries> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HolderBerriesUnbinder<>(target, finder, source);
  }

  protected static class HolderBerriesUnbinder<T extends BerriesDitailAdapter.HolderBerries> implements Unbinder {
    protected T target;

    protected HolderBerriesUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Ids share the abl_ prefix while fields use other names, e.g. iv_headimg is
      // R.id.abl_photo_iv and tv_desc is R.id.abl_plan_berr; a missing id or wrong class throws at
      // bind with the field named in the message.
      target.iv_headimg = finder.findRequiredViewAsType(source, R.id.abl_photo_iv, "field 'iv_headimg'", ImageView.class);
      target.iv_headvip = finder.findRequiredViewAsType(source, R.id.abl_vip_iv, "field 'iv_headvip'", ImageView.class);
      target.tv_name = finder.findRequiredViewAsType(source, R.id.abl_nickname_tv, "field 'tv_name'", TextView.class);
      target.tv_desc = finder.findRequiredViewAsType(source, R.id.abl_plan_berr, "field 'tv_desc'", TextView.class);
      target.iv_berries = finder.findRequiredViewAsType(source, R.id.abl_berry_iv, "field 'iv_berries'", ImageView.class);
      target.tv_time = finder.findRequiredViewAsType(source, R.id.abl_time_tv, "field 'tv_time'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_headimg = null;
      target.iv_headvip = null;
      target.tv_name = null;
      target.tv_desc = null;
      target.iv_berries = null;
      target.tv_time = null;

      this.target = null;
    }
  }
}

/*
 * Fills the view fields of a FansHolder from a row through ButterKnife and clears them again. bind
 * hands the holder, the Finder and the source to FansHolderUnbinder, whose constructor looks up
 * all eight ids at once; the returned Unbinder keeps the holder until unbind nulls each of those
 * fields and then its own reference.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

public class FansHolder_ViewBinder<T extends FansHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Lookups run in the constructor, so the holder's fields are set before bind returns.
    return new FansHolderUnbinder<>(target, finder, source);
  }

  protected static class FansHolderUnbinder<T extends FansHolder> implements Unbinder {
    protected T target;

    protected FansHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Required lookups: a missing id or a view of another class ends binding with an error that
      // quotes the field description.
      target.af_item = finder.findRequiredViewAsType(source, R.id.af_item, "field 'af_item'", RelativeLayout.class);
      target.af_photo_iv = finder.findRequiredViewAsType(source, R.id.af_photo_iv, "field 'af_photo_iv'", ImageView.class);
      target.af_title_tv = finder.findRequiredViewAsType(source, R.id.af_title_tv, "field 'af_title_tv'", TextView.class);
      target.af_time_tv = finder.findRequiredViewAsType(source, R.id.af_time_tv, "field 'af_time_tv'", TextView.class);
      target.af_right_iv = finder.findRequiredViewAsType(source, R.id.af_right_iv, "field 'af_right_iv'", ImageView.class);
      target.rl_level = finder.findRequiredViewAsType(source, R.id.rl_level, "field 'rl_level'", LevelView.class);
      target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
      target.iv_islive = finder.findRequiredViewAsType(source, R.id.iv_islive, "field 'iv_islive'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.af_item = null;
      target.af_photo_iv = null;
      target.af_title_tv = null;
      target.af_time_tv = null;
      target.af_right_iv = null;
      target.rl_level = null;
      target.iv_sex = null;
      target.iv_islive = null;

      this.target = null;
    }
  }
}

/*
 * Binds eleven views of a NewPicHolder row (date, picture, description, praise and evaluation
 * counts, share and praise areas, a divider and a title bar) and unbinds them. bind hands the
 * holder, Finder and source to NewPicHolderUnbinder, whose constructor sets each field by required
 * lookup; unbind nulls the same fields and the held holder, so a second unbind throws.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class NewPicHolder_ViewBinder<T extends NewPicHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Fields are assigned inside the constructor, before this returns.
    return new NewPicHolderUnbinder<>(target, finder, source);
  }

  protected static class NewPicHolderUnbinder<T extends NewPicHolder> implements Unbinder {
    protected T target;

    protected NewPicHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails with the quoted field description when the id is absent or the
      // view cannot be cast to the class given.
      target.tv_date = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
      target.iv_pic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
      target.tv_description = finder.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
      target.iv_praise = finder.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
      target.tv_praise_num = finder.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tv_praise_num'", TextView.class);
      // view_line needs no cast, so findRequiredView is used and the field holds a plain View.
      target.view_line = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
      target.iv_evaluation = finder.findRequiredViewAsType(source, R.id.iv_evaluation, "field 'iv_evaluation'", ImageView.class);
      target.tv_evaluation_num = finder.findRequiredViewAsType(source, R.id.tv_evaluation_num, "field 'tv_evaluation_num'", TextView.class);
      target.ly_share = finder.findRequiredViewAsType(source, R.id.ly_share, "field 'ly_share'", LinearLayout.class);
      target.ly_praise = finder.findRequiredViewAsType(source, R.id.ly_praise, "field 'ly_praise'", LinearLayout.class);
      target.rl_title = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a repeated unbind, as target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_date = null;
      target.iv_pic = null;
      target.tv_description = null;
      target.iv_praise = null;
      target.tv_praise_num = null;
      target.view_line = null;
      target.iv_evaluation = null;
      target.tv_evaluation_num = null;
      target.ly_share = null;
      target.ly_praise = null;
      target.rl_title = null;

      // After this, the Unbinder no longer keeps the holder reachable.
      this.target = null;
    }
  }
}

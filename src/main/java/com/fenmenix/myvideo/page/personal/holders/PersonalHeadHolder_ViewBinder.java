/*
 * Binds the three ranking icons and the enclosing layout of a PersonalHeadHolder and unbinds them.
 * bind gives the holder, Finder and source to PersonalHeadHolderUnbinder, whose constructor fills
 * all four fields by required lookup; unbind sets them and its own reference to null.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

public class PersonalHeadHolder_ViewBinder<T extends PersonalHeadHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new PersonalHeadHolderUnbinder<>(target, finder, source);
  }

  protected static class PersonalHeadHolderUnbinder<T extends PersonalHeadHolder> implements Unbinder {
    protected T target;

    protected PersonalHeadHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Field names differ from the ids: the quoted description names the field, so an error for a
      // missing fans_Contribution_first_iv reports iv_first_icon.
      target.iv_first_icon = finder.findRequiredViewAsType(source, R.id.fans_Contribution_first_iv, "field 'iv_first_icon'", ImageView.class);
      target.iv_second_icon = finder.findRequiredViewAsType(source, R.id.fans_Contribution_second_iv, "field 'iv_second_icon'", ImageView.class);
      target.iv_thirdly_icon = finder.findRequiredViewAsType(source, R.id.fans_Contribution_thirdly_iv, "field 'iv_thirdly_icon'", ImageView.class);
      target.rl_fansContribution = finder.findRequiredViewAsType(source, R.id.fans_Contribution_rl, "field 'rl_fansContribution'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind throws, since target was cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_first_icon = null;
      target.iv_second_icon = null;
      target.iv_thirdly_icon = null;
      target.rl_fansContribution = null;

      this.target = null;
    }
  }
}

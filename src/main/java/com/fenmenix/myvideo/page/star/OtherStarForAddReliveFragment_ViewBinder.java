/*
 * Puts the SuperRecyclerView found under srv_other_star_list into an
 * OtherStarForAddReliveFragment's srv_list and clears it again on unbind. The FragmentUnbinder
 * holds the fragment from bind until its single unbind.
 */
package com.fenmenix.myvideo.page.star;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class OtherStarForAddReliveFragment_ViewBinder<T extends OtherStarForAddReliveFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends OtherStarForAddReliveFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Throws an IllegalStateException if the id is missing or the view is not a
      // SuperRecyclerView.
      target.srv_list = finder.findRequiredViewAsType(source, R.id.srv_other_star_list, "field 'srv_list'", SuperRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared below, so a second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.srv_list = null;

      this.target = null;
    }
  }
}

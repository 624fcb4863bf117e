/*
 * Binds the SuperRecyclerView under srv_other_star_list to an OtherStarFragment's srv_list through
 * an OtherStarFragmentHolder and releases it on unbind. bind comes first, and unbind may follow
 * once.
 */
package com.fenmenix.myvideo.page.star;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class OtherStarFragment_ViewBinder<T extends OtherStarFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new OtherStarFragmentHolder<>(target, finder, source);
  }

  protected static class OtherStarFragmentHolder<T extends OtherStarFragment> implements Unbinder {
    protected T target;

    protected OtherStarFragmentHolder(T target, Finder finder, Object source) {
      this.target = target;

      target.srv_list = finder.findRequiredViewAsType(source, R.id.srv_other_star_list, "field 'srv_list'", SuperRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.srv_list = null;

      // Clearing the fragment last is what makes the check above catch a second unbind.
      this.target = null;
    }
  }
}

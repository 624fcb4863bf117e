/*
 * Attaches the activity's bottom navigation bar and guide image to its fields. bind returns
 * BoundActivityUnbinder, which keeps the activity in boundActivity. unbind nulls both view fields
 * and then boundActivity, and a second call throws.
 */
package com.fenmenix.myvideo.page;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.bottomnavigationbar.BottomNavigationBar;

public class MainPageActivity_ViewBinder<T extends MainPageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new BoundActivityUnbinder<T>(target, finder, source);
  }

  protected static class BoundActivityUnbinder<T extends MainPageActivity> implements Unbinder {
    protected T boundActivity;

    protected BoundActivityUnbinder(T target, Finder finder, Object source) {
      this.boundActivity = target;

      // BottomNavigationBar is a project widget class, so the view at bottom_navigation_bar must
      // be that type for the cast inside the lookup to succeed.
      target.bottomNavigationBar = finder.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'", BottomNavigationBar.class);
      target.mainGuideIv = finder.findRequiredViewAsType(source, R.id.mainGuideIv, "field 'mainGuideIv'", ImageView.class);
    }

    @Override public void unbind() {
      if (this.boundActivity == null) throw new IllegalStateException("Bindings already cleared.");

      this.boundActivity.bottomNavigationBar = null;
      this.boundActivity.mainGuideIv = null;

      this.boundActivity = null;
    }
  }
}

package com.fenmenix.myvideo.widget.bottomnavigationbar;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;

/**
 * Binder for the annotated fields of BottomNavigationBar. Each bind returns a new unbinder that
 * holds the target.
 */
public class BottomNavigationBar_ViewBinder<T extends BottomNavigationBar> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BarUnbinder<>(target, finder, source);
  }

  /**
   * The constructor fills every bound field, and unbind nulls them all again. One instance can be
   * unbound only once.
   */
  protected static class BarUnbinder<T extends BottomNavigationBar> implements Unbinder {
    protected T target;

    protected BarUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing from the source or the view has a different type.
      // The quoted field name goes into that failure message.
      target.iv_bottom_navigation_live = finder.findRequiredViewAsType(source, R.id.iv_bottom_navigation_live, "field 'iv_bottom_navigation_live'", ImageView.class);
      target.tv_bottom_navigation_live = finder.findRequiredViewAsType(source, R.id.tv_bottom_navigation_live, "field 'tv_bottom_navigation_live'", TextView.class);
      target.iv_bottom_navigation_discovery = finder.findRequiredViewAsType(source, R.id.iv_bottom_navigation_discovery, "field 'iv_bottom_navigation_discovery'", ImageView.class);
      target.tv_bottom_navigation_discovery = finder.findRequiredViewAsType(source, R.id.tv_bottom_navigation_discovery, "field 'tv_bottom_navigation_discovery'", TextView.class);
      target.iv_bottom_navigation_planet = finder.findRequiredViewAsType(source, R.id.iv_bottom_navigation_planet, "field 'iv_bottom_navigation_planet'", ImageView.class);
      target.tv_bottom_navigation_planet = finder.findRequiredViewAsType(source, R.id.tv_bottom_navigation_planet, "field 'tv_bottom_navigation_planet'", TextView.class);
      target.iv_bottom_navigation_user = finder.findRequiredViewAsType(source, R.id.iv_bottom_navigation_user, "field 'iv_bottom_navigation_user'", ImageView.class);
      target.tv_bottom_navigation_user = finder.findRequiredViewAsType(source, R.id.tv_bottom_navigation_user, "field 'tv_bottom_navigation_user'", TextView.class);
      target.rl_bottom_navigation_play_layout = finder.findRequiredViewAsType(source, R.id.rl_bottom_navigation_play_layout, "field 'rl_bottom_navigation_play_layout'", RelativeLayout.class);
      target.fl_bottom_navigation_live = finder.findRequiredViewAsType(source, R.id.fl_bottom_navigation_live, "field 'fl_bottom_navigation_live'", FrameLayout.class);
      target.fl_bottom_navigation_discovery = finder.findRequiredViewAsType(source, R.id.fl_bottom_navigation_discovery, "field 'fl_bottom_navigation_discovery'", FrameLayout.class);
      target.fl_bottom_navigation_planet = finder.findRequiredViewAsType(source, R.id.fl_bottom_navigation_planet, "field 'fl_bottom_navigation_planet'", FrameLayout.class);
      target.fl_bottom_navigation_user = finder.findRequiredViewAsType(source, R.id.fl_bottom_navigation_user, "field 'fl_bottom_navigation_user'", FrameLayout.class);
      target.ll_bottom_navigation_shooting = finder.findRequiredViewAsType(source, R.id.ll_bottom_navigation_shooting, "field 'll_bottom_navigation_shooting'", LinearLayout.class);
      target.ll_bottom_navigation_live = finder.findRequiredViewAsType(source, R.id.ll_bottom_navigation_live, "field 'll_bottom_navigation_live'", LinearLayout.class);
      target.ll_bottom_navigation_video = finder.findRequiredViewAsType(source, R.id.ll_bottom_navigation_video, "field 'll_bottom_navigation_video'", LinearLayout.class);
      // The close view and the message marker are bound as plain View, with no type check.
      target.view_bottom_navigation_close = finder.findRequiredView(source, R.id.view_bottom_navigation_close, "field 'view_bottom_navigation_close'");
      target.view_msg_new = finder.findRequiredView(source, R.id.view_msg_new, "field 'view_msg_new'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because target was cleared at the end of the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this, any bar method that touches these views, such as onScrollFinished or
      // updateTabState, would hit null fields.
      target.iv_bottom_navigation_live = null;
      target.tv_bottom_navigation_live = null;
      target.iv_bottom_navigation_discovery = null;
      target.tv_bottom_navigation_discovery = null;
      target.iv_bottom_navigation_planet = null;
      target.tv_bottom_navigation_planet = null;
      target.iv_bottom_navigation_user = null;
      target.tv_bottom_navigation_user = null;
      target.rl_bottom_navigation_play_layout = null;
      target.fl_bottom_navigation_live = null;
      target.fl_bottom_navigation_discovery = null;
      target.fl_bottom_navigation_planet = null;
      target.fl_bottom_navigation_user = null;
      target.ll_bottom_navigation_shooting = null;
      target.ll_bottom_navigation_live = null;
      target.ll_bottom_navigation_video = null;
      target.view_bottom_navigation_close = null;
      target.view_msg_new = null;

      // Marks this unbinder as used.
      this.target = null;
    }
  }
}

/*
 * Fills a HolderLive's view fields from a layout through ButterKnife's Finder, and clears them
 * again later. bind builds a LiveUnbinder, whose constructor does every lookup at once, so the
 * holder's fields are set as soon as bind returns. The returned Unbinder is the only handle that
 * clears them. The constructor and unbind touch the same thirteen fields, and unbind may be called
 * at most once.
 */
package com.fenmenix.myvideo.livenew.my.adapter.holder;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

public class HolderLive_ViewBinder<T extends HolderLive> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding happens inside the constructor, so a missing or mistyped view throws from here
    // rather than later.
    return new LiveUnbinder<>(target, finder, source);
  }

  protected static class LiveUnbinder<T extends HolderLive> implements Unbinder {
    /**
     * Holds the holder from construction until unbind sets it to null, and a null value means the
     * bindings are already released.
     */
    protected T target;

    protected LiveUnbinder(T target, Finder finder, Object source) {
      // target is stored before the lookups, but if any lookup throws, this partly built unbinder
      // is never returned to the caller.
      this.target = target;

      // findRequiredViewAsType throws if an id is missing or has another view type. Every layout
      // inflated for HolderLive must therefore contain all of these ids.
      target.ais_pl = finder.findRequiredViewAsType(source, R.id.ais_pl, "field 'ais_pl'", FrameLayout.class);
      target.ais_photo = finder.findRequiredViewAsType(source, R.id.ais_photo, "field 'ais_photo'", ImageView.class);
      target.ais_name = finder.findRequiredViewAsType(source, R.id.ais_name, "field 'ais_name'", TextView.class);
      target.ais_distance = finder.findRequiredViewAsType(source, R.id.ais_distance, "field 'ais_distance'", TextView.class);
      target.ais_time = finder.findRequiredViewAsType(source, R.id.ais_time, "field 'ais_time'", TextView.class);
      target.ais_number = finder.findRequiredViewAsType(source, R.id.ais_number, "field 'ais_number'", TextView.class);
      target.ais_live_fl = finder.findRequiredViewAsType(source, R.id.ais_live_fl, "field 'ais_live_fl'", FrameLayout.class);
      target.ais_live_iv = finder.findRequiredViewAsType(source, R.id.ais_live_iv, "field 'ais_live_iv'", ImageView.class);
      target.ais_content_tv = finder.findRequiredViewAsType(source, R.id.ais_content_tv, "field 'ais_content_tv'", TextView.class);
      target.iv_live_position = finder.findRequiredViewAsType(source, R.id.iv_live_position, "field 'iv_live_position'", ImageView.class);
      // rl_level is cast to the app's LevelView, so the layout must use that class for this id,
      // not a plain view.
      target.rl_level = finder.findRequiredViewAsType(source, R.id.rl_level, "field 'rl_level'", LevelView.class);
      target.ll_container = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
      target.ll_bottomcontainer = finder.findRequiredViewAsType(source, R.id.ll_bottomcontainer, "field 'll_bottomcontainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // Copying the field into a local lets the check and the clearing below act on the same
      // reference.
      T target = this.target;
      // unbind may run only once; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Each field set in the constructor is nulled here, and a field left out would keep its view
      // after unbind.
      target.ais_pl = null;
      target.ais_photo = null;
      target.ais_name = null;
      target.ais_distance = null;
      target.ais_time = null;
      target.ais_number = null;
      target.ais_live_fl = null;
      target.ais_live_iv = null;
      target.ais_content_tv = null;
      target.iv_live_position = null;
      target.rl_level = null;
      target.ll_container = null;
      target.ll_bottomcontainer = null;

      // Clearing target marks these bindings as released, which is what the check above tests.
      this.target = null;
    }
  }
}

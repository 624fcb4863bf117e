/*
 * Binds ten views of a LiveHolder row, among them two FrameLayouts and a LevelView, and unbinds
 * them. bind passes the holder, Finder and source to LiveHolderUnbinder; its constructor sets
 * every field by required lookup, and unbind later sets the same ten fields to null and drops the
 * holder, so the holder's views are usable only between the two calls.
 */
package com.fenmenix.myvideo.page.personal.holders;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

public class LiveHolder_ViewBinder<T extends LiveHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle for clearing these fields later.
    return new LiveHolderUnbinder<>(target, finder, source);
  }

  protected static class LiveHolderUnbinder<T extends LiveHolder> implements Unbinder {
    protected T target;

    protected LiveHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each field is cast to the class passed last; a missing id or a view of another class makes
      // the lookup fail with the quoted field description.
      target.ais_pl = finder.findRequiredViewAsType(source, R.id.ais_pl, "field 'ais_pl'", FrameLayout.class);
      target.ais_photo = finder.findRequiredViewAsType(source, R.id.ais_photo, "field 'ais_photo'", ImageView.class);
      target.ais_name = finder.findRequiredViewAsType(source, R.id.ais_name, "field 'ais_name'", TextView.class);
      target.ais_distance = finder.findRequiredViewAsType(source, R.id.ais_distance, "field 'ais_distance'", TextView.class);
      target.ais_time = finder.findRequiredViewAsType(source, R.id.ais_time, "field 'ais_time'", TextView.class);
      target.ais_number = finder.findRequiredViewAsType(source, R.id.ais_number, "field 'ais_number'", TextView.class);
      target.ais_live_fl = finder.findRequiredViewAsType(source, R.id.ais_live_fl, "field 'ais_live_fl'", FrameLayout.class);
      target.ais_live_iv = finder.findRequiredViewAsType(source, R.id.ais_live_iv, "field 'ais_live_iv'", ImageView.class);
      target.ais_content_tv = finder.findRequiredViewAsType(source, R.id.ais_content_tv, "field 'ais_content_tv'", TextView.class);
      target.rl_level = finder.findRequiredViewAsType(source, R.id.rl_level, "field 'rl_level'", LevelView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against unbinding twice: target is null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ais_pl = null;
      target.ais_photo = null;
      target.ais_name = null;
      target.ais_distance = null;
      target.ais_time = null;
      target.ais_number = null;
      target.ais_live_fl = null;
      target.ais_live_iv = null;
      target.ais_content_tv = null;
      target.rl_level = null;

      // Dropping the holder makes the check above fail on any later call.
      this.target = null;
    }
  }
}

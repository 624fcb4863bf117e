/*
 * Attaches the eleven item views of StarLiveAdapter.ViewHolder by resource id and detaches them.
 * bind returns a Binding whose constructor assigns each looked-up, type-checked view to the
 * holder. unbind sets those fields to null and then its own target, which makes it single-use. The
 * field set is the GamesHolder one without iv_game_logo.
 */
package com.fenmenix.myvideo.page.discovery.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

public class StarLiveAdapter$ViewHolder_ViewBinder<T extends StarLiveAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends StarLiveAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType looks the id up in source and casts the result; a missing id or
      // wrong view class throws with the quoted field name in the message, leaving later fields
      // unassigned.
      target.ais_photo = finder.findRequiredViewAsType(source, R.id.ais_photo, "field 'ais_photo'", ImageView.class);
      target.ais_live_iv = finder.findRequiredViewAsType(source, R.id.ais_live_iv, "field 'ais_live_iv'", ImageView.class);
      target.iv_live_position = finder.findRequiredViewAsType(source, R.id.iv_live_position, "field 'iv_live_position'", ImageView.class);
      target.ais_name = finder.findRequiredViewAsType(source, R.id.ais_name, "field 'ais_name'", TextView.class);
      target.ais_distance = finder.findRequiredViewAsType(source, R.id.ais_distance, "field 'ais_distance'", TextView.class);
      target.ais_time = finder.findRequiredViewAsType(source, R.id.ais_time, "field 'ais_time'", TextView.class);
      target.ais_number = finder.findRequiredViewAsType(source, R.id.ais_number, "field 'ais_number'", TextView.class);
      target.ais_content_tv = finder.findRequiredViewAsType(source, R.id.ais_content_tv, "field 'ais_content_tv'", TextView.class);
      target.ais_live_fl = finder.findRequiredViewAsType(source, R.id.ais_live_fl, "field 'ais_live_fl'", FrameLayout.class);
      target.ais_game = finder.findRequiredViewAsType(source, R.id.ais_game, "field 'ais_game'", ImageView.class);
      target.rl_level = finder.findRequiredViewAsType(source, R.id.rl_level, "field 'rl_level'", LevelView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind again after the fields were cleared throws here instead of repeating the
      // nulling.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ais_photo = null;
      target.ais_live_iv = null;
      target.iv_live_position = null;
      target.ais_name = null;
      target.ais_distance = null;
      target.ais_time = null;
      target.ais_number = null;
      target.ais_content_tv = null;
      target.ais_live_fl = null;
      target.ais_game = null;
      target.rl_level = null;

      // Clearing target is what marks this binding as used up for the check above.
      this.target = null;
    }
  }
}

package com.fenmenix.myvideo.page.live.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

/**
 * Binds the eleven views of a MainLiveAdapter.ViewHolder row from source into the holder and
 * releases them on unbind. bind only builds a ViewHolderUnbinder, whose constructor does every
 * lookup in order. A missing id therefore stops the binding at that line, with the earlier fields
 * already set.
 */
public class MainLiveAdapter$ViewHolder_ViewBinder<T extends com.fenmenix.myvideo.page.live.adapter.MainLiveAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MainLiveAdapter$ViewHolder_ViewBinder.ViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends com.fenmenix.myvideo.page.live.adapter.MainLiveAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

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
      // rl_level is typed LevelView, so the view under R.id.rl_level must be of that class or the
      // typed lookup fails.
      target.rl_level = finder.findRequiredViewAsType(source, R.id.rl_level, "field 'rl_level'", LevelView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Guards against a second unbind: target is cleared at the end, so a repeat call throws
      // instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field set in the constructor is reset here, so a field added there needs a matching
      // line here or it keeps its view after unbind.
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

      this.target = null;
    }
  }
}

/*
 * Looks up the toolbar, a SuperRecyclerView game list, its SwipeRefreshLayout and an empty-state
 * image and text, and stores them on GamesHallActivity. ActivityUnbinder keeps the activity so
 * unbind can null all five fields and mark the binding spent.
 */
package com.fenmenix.myvideo.page.discovery;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class GamesHallActivity_ViewBinder<T extends GamesHallActivity>
    implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends GamesHallActivity> implements Unbinder {
    protected T activity;

    protected ActivityUnbinder(T activity, Finder finder, Object source) {
      this.activity = activity;
      activity.toolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
      // The list is a SuperRecyclerView from an outside library, so rv_games_list must be declared
      // with that class in the layout for the cast to pass.
      activity.rv_gameslist = finder.findRequiredViewAsType(source, R.id.rv_games_list, "field 'rv_gameslist'", SuperRecyclerView.class);
      activity.srl_gameslist = finder.findRequiredViewAsType(source, R.id.srl_gameslist_ref, "field 'srl_gameslist'", SwipeRefreshLayout.class);
      // The empty-state image and text are bound unconditionally, so the layout must contain them
      // even when the list has data.
      activity.view_empty_img = finder.findRequiredViewAsType(source, R.id.view_empty_img, "field 'view_empty_img'", ImageView.class);
      activity.tv_empty_text = finder.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
    }

    @Override
    public void unbind() {
      T activity = this.activity;
      // A second unbind finds activity null and throws instead of clearing the fields twice.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");
      activity.toolBar = null;
      activity.rv_gameslist = null;
      activity.srl_gameslist = null;
      activity.view_empty_img = null;
      activity.tv_empty_text = null;
      this.activity = null;
    }
  }
}

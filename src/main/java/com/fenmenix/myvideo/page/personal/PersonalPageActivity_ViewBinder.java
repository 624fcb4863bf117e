/*
 * Butter Knife binder for PersonalPageActivity. bind creates an ActivityUnbinder whose constructor
 * fills the activity's view fields and attaches debounced listeners to app_attent_ll,
 * app_berries_ll and app_accost_ll, which call toAttentClick, toPlanBerriesClick and
 * toAccostClick. Those three views are also kept in the unbinder. unbind nulls every bound field
 * and then uses the kept views to remove the listeners. The ids, view types and member names used
 * here must match the layout and the activity.
 */
package com.fenmenix.myvideo.page.personal;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.medal.LevelView;

/**
 * Binds every annotated view by id and wires the three click handlers. findRequired* throws when
 * the layout lacks an id.
 */
public class PersonalPageActivity_ViewBinder<T extends PersonalPageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends PersonalPageActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which checks it and then clears it.
     */
    protected T target;

    /**
     * These click views are kept so unbind() can detach their listeners.
     */
    private View view2131689944;

    /**
     * Holds the app_berries_ll view so unbind can remove its listener after the field is nulled.
     */
    private View view2131689947;

    /**
     * Holds the app_accost_ll view for the same reason.
     */
    private View view2131689948;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each of the three click views. Each one is looked up once, then cast for its
      // field and kept for unbind.
      View view;
      // Lookups run in this order. The first missing id or wrong view type aborts the constructor
      // with an error naming that field.
      target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
      target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
      target.collapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
      target.extend_layout = finder.findRequiredViewAsType(source, R.id.extend_layout, "field 'extend_layout'", RelativeLayout.class);
      target.fmp_info_bg_iv = finder.findRequiredViewAsType(source, R.id.fmp_info_bg_iv, "field 'fmp_info_bg_iv'", ImageView.class);
      target.fmp_id_tv = finder.findRequiredViewAsType(source, R.id.fmp_id_tv, "field 'fmp_id_tv'", TextView.class);
      target.name_ly = finder.findRequiredViewAsType(source, R.id.name_ly, "field 'name_ly'", RelativeLayout.class);
      target.fmp_nickname_tv = finder.findRequiredViewAsType(source, R.id.fmp_nickname_tv, "field 'fmp_nickname_tv'", TextView.class);
      target.fmp_sex_iv = finder.findRequiredViewAsType(source, R.id.fmp_sex_iv, "field 'fmp_sex_iv'", ImageView.class);
      target.fmp_attent_tv = finder.findRequiredViewAsType(source, R.id.fmp_attent_tv, "field 'fmp_attent_tv'", TextView.class);
      target.fmp_fans_tv = finder.findRequiredViewAsType(source, R.id.fmp_fans_tv, "field 'fmp_fans_tv'", TextView.class);
      target.fmp_berriesNum_tv = finder.findRequiredViewAsType(source, R.id.fmp_berriesNum_tv, "field 'fmp_berriesNum_tv'", TextView.class);
      target.fmp_signature_tv = finder.findRequiredViewAsType(source, R.id.fmp_signature_tv, "field 'fmp_signature_tv'", TextView.class);
      target.accept_gift_tv = finder.findRequiredViewAsType(source, R.id.accept_gift_tv, "field 'accept_gift_tv'", TextView.class);
      target.give_gift_tv = finder.findRequiredViewAsType(source, R.id.give_gift_tv, "field 'give_gift_tv'", TextView.class);
      // The id here is toolBar, which differs in case from the field toolbar, so renaming either
      // one means editing this line.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
      target.app_ref = finder.findRequiredViewAsType(source, R.id.app_ref, "field 'app_ref'", SwipeRefreshLayout.class);
      target.app_recycle = finder.findRequiredViewAsType(source, R.id.app_recycle, "field 'app_recycle'", RecyclerView.class);
      target.app_bottom_ll = finder.findRequiredViewAsType(source, R.id.app_bottom_ll, "field 'app_bottom_ll'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.app_attent_ll, "field 'app_attent_ll' and method 'toAttentClick'");
      // castView returns the requested type directly, so no cast is written. It throws if the view
      // under app_attent_ll is not a LinearLayout.
      target.app_attent_ll = finder.castView(view, R.id.app_attent_ll, "field 'app_attent_ll'", LinearLayout.class);
      // Kept because unbind nulls app_attent_ll before it detaches this listener.
      view2131689944 = view;
      // The debouncing listener drops repeat clicks arriving before the next frame, so a quick
      // double tap sends one follow request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Calls through the constructor's target parameter, so the view keeps a path to the
          // activity until unbind removes the listener.
          target.toAttentClick();
        }
      });
      target.app_attent_iv = finder.findRequiredViewAsType(source, R.id.app_attent_iv, "field 'app_attent_iv'", ImageView.class);
      target.app_attent_tv = finder.findRequiredViewAsType(source, R.id.app_attent_tv, "field 'app_attent_tv'", TextView.class);
      // The berries and accost buttons repeat the find, cast, store and listen steps with their
      // own handlers.
      view = finder.findRequiredView(source, R.id.app_berries_ll, "field 'app_berries_ll' and method 'toPlanBerriesClick'");
      target.app_berries_ll = finder.castView(view, R.id.app_berries_ll, "field 'app_berries_ll'", LinearLayout.class);
      view2131689947 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toPlanBerriesClick();
        }
      });
      view = finder.findRequiredView(source, R.id.app_accost_ll, "field 'app_accost_ll' and method 'toAccostClick'");
      target.app_accost_ll = finder.castView(view, R.id.app_accost_ll, "field 'app_accost_ll'", LinearLayout.class);
      view2131689948 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toAccostClick();
        }
      });
      // rl_level must be a LevelView in this layout too. iv_living is the last required lookup.
      target.rl_level = finder.findRequiredViewAsType(source, R.id.rl_level, "field 'rl_level'", LevelView.class);
      target.iv_living = finder.findRequiredViewAsType(source, R.id.iv_living, "field 'iv_living'", ImageView.class);
    }

    @Override public void unbind() {
      // Copied to a local and checked once, so every clearing line below works on the same
      // reference.
      T target = this.target;
      // A second unbind() is an error, not a no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.appBarLayout = null;
      target.coordinatorLayout = null;
      target.collapsingToolbarLayout = null;
      target.extend_layout = null;
      target.fmp_info_bg_iv = null;
      target.fmp_id_tv = null;
      target.name_ly = null;
      target.fmp_nickname_tv = null;
      target.fmp_sex_iv = null;
      target.fmp_attent_tv = null;
      target.fmp_fans_tv = null;
      target.fmp_berriesNum_tv = null;
      target.fmp_signature_tv = null;
      target.accept_gift_tv = null;
      target.give_gift_tv = null;
      target.toolbar = null;
      target.app_ref = null;
      target.app_recycle = null;
      target.app_bottom_ll = null;
      target.app_attent_ll = null;
      target.app_attent_iv = null;
      target.app_attent_tv = null;
      target.app_berries_ll = null;
      target.app_accost_ll = null;
      target.rl_level = null;
      target.iv_living = null;

      // Listeners are detached as well, so the views no longer hold the activity.
      view2131689944.setOnClickListener(null);
      view2131689944 = null;
      view2131689947.setOnClickListener(null);
      view2131689947 = null;
      view2131689948.setOnClickListener(null);
      view2131689948 = null;

      // Cleared after the fields and listeners, so every later call fails the null check above.
      this.target = null;
    }
  }
}

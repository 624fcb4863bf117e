/*
 * Binds PersonalSpaceActivity's header, list, refresh and toolbar views. Clicks on the draft and
 * collection entries go to onViewClicked with the clicked view. The binding keeps those two views
 * so unbind can clear their listeners after nulling the activity's fields. unbind is valid once
 * per bind.
 */
package com.fenmenix.myvideo.page.personal.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;

/**
 * Butter Knife binder for PersonalSpaceActivity. Every lookup is required, so a missing or wrongly
 * typed view throws while binding.
 */
public class PersonalSpaceActivity_ViewBinder<T extends PersonalSpaceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call creates a new binding, which assigns all fields in its constructor.
    return new PersonalSpaceBinding<>(target, finder, source);
  }

  protected static class PersonalSpaceBinding<T extends PersonalSpaceActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listeners from the same views it set them on.
     */
    private View draftView;
    private View collectionView;

    protected PersonalSpaceBinding(T target, Finder finder, Object source) {
      this.target = target;

      // The avatar and nickname are plain lookups with no listener.
      target.activityPersonalSpaceAvatarIv = finder.findRequiredViewAsType(source, R.id.activity_personal_space_avatar_iv, "field 'activityPersonalSpaceAvatarIv'", ImageView.class);
      target.activityPersonalSpaceNicknameTv = finder.findRequiredViewAsType(source, R.id.activity_personal_space_nickname_tv, "field 'activityPersonalSpaceNicknameTv'", TextView.class);
      View view;
      // The draft and collection views are both fields and @OnClick targets. Each is found once,
      // cast, and given a debouncing listener that drops rapid repeat clicks before calling
      // onViewClicked.
      view = finder.findRequiredView(source, R.id.activity_personal_space_draft_tv, "field 'activityPersonalSpaceDraftTv' and method 'onViewClicked'");
      target.activityPersonalSpaceDraftTv = finder.castView(view, R.id.activity_personal_space_draft_tv, "field 'activityPersonalSpaceDraftTv'", TextView.class);
      draftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // The clicked view is passed through, so one handler on the activity serves both
          // entries.
          target.onViewClicked(clicked);
        }
      });
      // vLine1 must be a TextView, so a view of another type with this id fails the cast during
      // binding.
      target.vLine1 = finder.findRequiredViewAsType(source, R.id.v_line1, "field 'vLine1'", TextView.class);
      view = finder.findRequiredView(source, R.id.activity_personal_space_collection_tv, "field 'activityPersonalSpaceCollectionTv' and method 'onViewClicked'");
      target.activityPersonalSpaceCollectionTv = finder.castView(view, R.id.activity_personal_space_collection_tv, "field 'activityPersonalSpaceCollectionTv'", TextView.class);
      collectionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      // The remaining lookups carry no listeners and are only cleared on unbind.
      target.activityPersonalSpaceInfoGroupRl = finder.findRequiredViewAsType(source, R.id.activity_personal_space_info_group_rl, "field 'activityPersonalSpaceInfoGroupRl'", RelativeLayout.class);
      target.activityPersonalSpaceContentRv = finder.findRequiredViewAsType(source, R.id.activity_personal_space_content_rv, "field 'activityPersonalSpaceContentRv'", RecyclerView.class);
      target.activityPersonalSpaceFreshSrl = finder.findRequiredViewAsType(source, R.id.activity_personal_space_fresh_srl, "field 'activityPersonalSpaceFreshSrl'", SwipeRefreshLayout.class);
      // findRequiredView without a type keeps the container as a plain View.
      target.activityPersonalSpaceContainer = finder.findRequiredView(source, R.id.activity_personal_space_container_rl, "field 'activityPersonalSpaceContainer'");
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LiveToolbar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding is allowed only once; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // All ten fields set in the constructor are nulled here, so the activity holds no view after
      // unbind.
      target.activityPersonalSpaceAvatarIv = null;
      target.activityPersonalSpaceNicknameTv = null;
      target.activityPersonalSpaceDraftTv = null;
      target.vLine1 = null;
      target.activityPersonalSpaceCollectionTv = null;
      target.activityPersonalSpaceInfoGroupRl = null;
      target.activityPersonalSpaceContentRv = null;
      target.activityPersonalSpaceFreshSrl = null;
      target.activityPersonalSpaceContainer = null;
      target.toolbar = null;

      // Listeners are removed before the references are dropped so the views stop calling into the
      // target.
      draftView.setOnClickListener(null);
      draftView = null;
      collectionView.setOnClickListener(null);
      collectionView = null;

      // Clearing target last turns any later unbind into the exception above.
      this.target = null;
    }
  }
}

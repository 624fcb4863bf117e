/*
 * Binds the views of a detail page to fields of a BaseDetailsActivity and wires five clickable
 * views to its methods through ButterKnife. bind creates an unbinder whose constructor does every
 * lookup against source and writes the results into the target. The unbinder keeps the clickable
 * views so that unbind can detach their listeners and null every field. The order is bind first,
 * then unbind exactly once.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.pictures.view.ScrollBottomScrollView;
import com.fenmenix.myvideo.livenew.widget.LiveToolbar;
import com.fenmenix.myvideo.widget.face.FaceGridView;

/**
 * Generic over the activity type, so a subclass of BaseDetailsActivity can use the same bindings.
 */
public class BaseDetailsActivity_ViewBinder<T extends BaseDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call makes a new unbinder; the caller has to keep it to release the views later.
    return new BaseDetailsActivityUnbinder<>(target, finder, source);
  }

  /**
   * Protected, so a binder for a subclass can extend it and add its own fields.
   */
  protected static class BaseDetailsActivityUnbinder<T extends BaseDetailsActivity> implements Unbinder {
    /**
     * unbind sets this to null, and that null is what marks the bindings as cleared.
     */
    protected T target;

    /**
     * These five views are kept only so that unbind can remove their click listeners.
     */
    private View moreBtnView;

    private View shareBtnView;

    private View likeGroupView;

    private View sendBtnView;

    private View faceBtnView;

    /**
     * Every lookup is required, so a layout missing any of these ids throws here. faceBtn is bound
     * only for its click, with no field.
     */
    protected BaseDetailsActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each clickable lookup: found first, then cast for the field, then given a
      // listener.
      View view;
      // The description string is used only in the exception message when the id is missing or the
      // view has the wrong type.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LiveToolbar.class);
      target.mIvPhoto = finder.findRequiredViewAsType(source, R.id.video_detail_photo_iv, "field 'mIvPhoto'", ImageView.class);
      target.mTvUserName = finder.findRequiredViewAsType(source, R.id.video_detail_username_tv, "field 'mTvUserName'", TextView.class);
      target.mTvTime = finder.findRequiredViewAsType(source, R.id.video_detail_datatime_tv, "field 'mTvTime'", TextView.class);
      target.mLayoutVideo = finder.findRequiredViewAsType(source, R.id.videoLayout, "field 'mLayoutVideo'", RelativeLayout.class);
      // Looked up without a type first; castView then checks it as an ImageView for the field, and
      // the listener goes on the same view.
      view = finder.findRequiredView(source, R.id.video_detail_more_btn, "field 'video_detail_more_btn' and method 'moreBtnListener'");
      target.video_detail_more_btn = finder.castView(view, R.id.video_detail_more_btn, "field 'video_detail_more_btn'", ImageView.class);
      moreBtnView = view;
      // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs the action once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.moreBtnListener();
        }
      });
      target.mTvDes = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
      target.mTvCommentCount = finder.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'mTvCommentCount'", TextView.class);
      // The share count text doubles as the share button, so tapping the count calls toShare.
      view = finder.findRequiredView(source, R.id.share_count_tv, "field 'mTvShareCount' and method 'toShare'");
      target.mTvShareCount = finder.castView(view, R.id.share_count_tv, "field 'mTvShareCount'", TextView.class);
      shareBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.toShare();
        }
      });
      target.mIvLike = finder.findRequiredViewAsType(source, R.id.like_iv, "field 'mIvLike'", ImageView.class);
      target.mLikeNumTv = finder.findRequiredViewAsType(source, R.id.like_num_tv, "field 'mLikeNumTv'", TextView.class);
      // The whole like group, not just the icon, takes the tap that calls toLike.
      view = finder.findRequiredView(source, R.id.like_group_ll, "field 'like_group_ll' and method 'toLike'");
      target.like_group_ll = finder.castView(view, R.id.like_group_ll, "field 'like_group_ll'", LinearLayout.class);
      likeGroupView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.toLike();
        }
      });
      target.faceView = finder.findRequiredViewAsType(source, R.id.faceView, "field 'faceView'", FaceGridView.class);
      target.commentEt = finder.findRequiredViewAsType(source, R.id.commentEt, "field 'commentEt'", EditText.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.sl_bottom, "field 'scrollView'", ScrollBottomScrollView.class);
      // sendBtn is a TextView here, and tapping it calls sendCommentNew.
      view = finder.findRequiredView(source, R.id.sendBtn, "field 'sendBtn' and method 'sendCommentNew'");
      target.sendBtn = finder.castView(view, R.id.sendBtn, "field 'sendBtn'", TextView.class);
      sendBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.sendCommentNew();
        }
      });
      target.mRefresh = finder.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", SwipeRefreshLayout.class);
      target.viewVideoOrImage = finder.findRequiredViewAsType(source, R.id.viewVideoOrImage, "field 'viewVideoOrImage'", RelativeLayout.class);
      // Bound last, so a missing faceBtn id throws only after every earlier field has already been
      // assigned to target.
      view = finder.findRequiredView(source, R.id.faceBtn, "method 'toHiddenOShowFace'");
      faceBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.toHiddenOShowFace();
        }
      });
    }

    /**
     * A second unbind throws. Fields and listeners are cleared so the views no longer reference
     * the activity.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the views be collected even while the activity object lives on.
      target.toolbar = null;
      target.mIvPhoto = null;
      target.mTvUserName = null;
      target.mTvTime = null;
      target.mLayoutVideo = null;
      target.video_detail_more_btn = null;
      target.mTvDes = null;
      target.mTvCommentCount = null;
      target.mTvShareCount = null;
      target.mIvLike = null;
      target.mLikeNumTv = null;
      target.like_group_ll = null;
      target.faceView = null;
      target.commentEt = null;
      target.recyclerView = null;
      target.scrollView = null;
      target.sendBtn = null;
      target.mRefresh = null;
      target.viewVideoOrImage = null;

      // The click listeners hold target; clearing them releases it.
      moreBtnView.setOnClickListener(null);
      moreBtnView = null;
      shareBtnView.setOnClickListener(null);
      shareBtnView = null;
      likeGroupView.setOnClickListener(null);
      likeGroupView = null;
      sendBtnView.setOnClickListener(null);
      sendBtnView = null;
      faceBtnView.setOnClickListener(null);
      faceBtnView = null;

      // Cleared last, so a second unbind fails at the check above rather than on the view fields
      // that are already null.
      this.target = null;
    }
  }
}

/*
 * Binds VideoDetailActivity's header, player, list and comment-bar views through ButterKnife. The
 * more button is the one view with a click listener, so its View is kept in moreBtnView between
 * bind and unbind. bind creates an ActivityUnbinder that does all lookups and wiring in its
 * constructor. The activity calls unbind once to null its fields and detach that listener.
 */
package com.fenmenix.myvideo.page.other;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.relive.reliveview.NewReLiveView;
import com.fenmenix.myvideo.widget.face.FaceGridView;

/**
 * ButterKnife binder. Assigns each bound field of VideoDetailActivity and wires the more button to
 * moreBtnListener.
 */
public class VideoDetailActivity_ViewBinder<T extends VideoDetailActivity>
		implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// Every lookup and the listener wiring run in this constructor, so a missing view fails
		// the whole bind.
		return new ActivityUnbinder<>(target, finder, source);
	}

	protected static class ActivityUnbinder<T extends VideoDetailActivity> implements Unbinder {
		protected T target;

		/**
		 * Non-null from a successful construction until unbind. unbind uses it without a null
		 * check, relying on the target guard to stop a second call.
		 */
		private View moreBtnView;

		/**
		 * findRequired lookups throw when the layout lacks an id, so every view here must exist in
		 * the inflated layout.
		 */
		protected ActivityUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			// Each findRequiredViewAsType throws, quoting the field description, if the id is
			// missing or the view has another type.
			target.headLayout = finder.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", RelativeLayout.class);
			target.video_detail_photo_iv = finder.findRequiredViewAsType(source, R.id.video_detail_photo_iv, "field 'video_detail_photo_iv'", ImageView.class);
			target.video_detail_vip_iv = finder.findRequiredViewAsType(source, R.id.video_detail_vip_iv, "field 'video_detail_vip_iv'", ImageView.class);
			target.video_detail_username_tv = finder.findRequiredViewAsType(source, R.id.video_detail_username_tv, "field 'video_detail_username_tv'", TextView.class);
			target.video_detail_datatime_tv = finder.findRequiredViewAsType(source, R.id.video_detail_datatime_tv, "field 'video_detail_datatime_tv'", TextView.class);
			// Looked up untyped first because the same View receives both the field cast and the
			// listener. The description names both the field and moreBtnListener so a failure
			// reports both users.
			View view = finder.findRequiredView(source, R.id.video_detail_more_btn, "field 'video_detail_more_btn' and method 'moreBtnListener'");
			// castView throws if the view is not an ImageView, before any listener is attached.
			target.video_detail_more_btn = finder.castView(view, R.id.video_detail_more_btn, "field 'video_detail_more_btn'", ImageView.class);
			// Kept only so unbind can remove the click listener.
			moreBtnView = view;
			// DebouncingOnClickListener drops repeat clicks until the next main-loop pass, so a
			// double tap opens the menu once.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View clickedView) {
					// Uses the target captured by the constructor, not this.target, so it calls
					// the activity it was bound to until the listener is removed.
					target.moreBtnListener();
				}
			});
			target.layout_trailer = finder.findRequiredViewAsType(source, R.id.layout_trailer, "field 'layout_trailer'", RelativeLayout.class);
			target.tv_trailer_time = finder.findRequiredViewAsType(source, R.id.tv_trailer_time, "field 'tv_trailer_time'", TextView.class);
			target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
			target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
			target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
			target.videoLayout = finder.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
			// cacheMediaView must be a NewReLiveView (or subclass) in the layout, and faceView
			// below a FaceGridView.
			target.cacheMediaView = finder.findRequiredViewAsType(source, R.id.cacheMediaView, "field 'cacheMediaView'", NewReLiveView.class);
			target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
			target.commentLayout = finder.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", RelativeLayout.class);
			target.leftLayout = finder.findRequiredViewAsType(source, R.id.leftLayout, "field 'leftLayout'", RelativeLayout.class);
			target.commentEt = finder.findRequiredViewAsType(source, R.id.commentEt, "field 'commentEt'", EditText.class);
			target.sendBtn = finder.findRequiredViewAsType(source, R.id.sendBtn, "field 'sendBtn'", TextView.class);
			target.faceBtn = finder.findRequiredViewAsType(source, R.id.faceBtn, "field 'faceBtn'", ImageView.class);
			target.faceView = finder.findRequiredViewAsType(source, R.id.faceView, "field 'faceView'", FaceGridView.class);
		}

		@Override
		public void unbind() {
			T target = this.target;
			// A second unbind throws here, before moreBtnView would be dereferenced.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			// Fields are nulled in the constructor's order; a newly bound field needs a line here
			// too.
			target.headLayout = null;
			target.video_detail_photo_iv = null;
			target.video_detail_vip_iv = null;
			target.video_detail_username_tv = null;
			target.video_detail_datatime_tv = null;
			target.video_detail_more_btn = null;
			target.layout_trailer = null;
			target.tv_trailer_time = null;
			target.coordinatorLayout = null;
			target.appBarLayout = null;
			target.toolbar = null;
			target.videoLayout = null;
			target.cacheMediaView = null;
			target.recyclerView = null;
			target.commentLayout = null;
			target.leftLayout = null;
			target.commentEt = null;
			target.sendBtn = null;
			target.faceBtn = null;
			target.faceView = null;

			// Removing the listener drops the view's reference back to the activity.
			moreBtnView.setOnClickListener(null);
			// Dropping the View as well means the binder itself keeps no view after unbind.
			moreBtnView = null;

			// Nulled last; this is the state the guard tests.
			this.target = null;
		}
	}
}

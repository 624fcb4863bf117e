/*
 * Binds four required views of ReLiveFragment's layout to its fields through ButterKnife and
 * undoes that on unbind. bind builds a FragmentBinding whose constructor performs every lookup at
 * once. The caller keeps it as the Unbinder and calls unbind once, after which the four fields are
 * null.
 */
package com.fenmenix.myvideo.live.relive;

import android.support.design.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.common.LiveRoomAnchorPhotoView;
import com.fenmenix.myvideo.live.common.LiveRoomBeanView;
import com.fenmenix.myvideo.live.relive.reliveview.NewReLiveView;

public class ReLiveFragment_ViewBinder<T extends  ReLiveFragment> implements ViewBinder<T>{
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		return new FragmentBinding<T>(target, finder, source);
	}

	protected static class FragmentBinding<T extends  ReLiveFragment> implements Unbinder {
		protected T target;

		protected FragmentBinding(final T target, Finder finder, Object source) {
			this.target = target;

			// findRequiredViewAsType throws if an id is absent or its view is not of the given
			// class, so the fragment's layout must hold all four views.
			target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'",CoordinatorLayout.class);
			// The field and id names differ here: reLiveView is read from the id relive_videoView.
			target.reLiveView =  finder.findRequiredViewAsType(source, R.id.relive_videoView, "field 'reLiveView'",NewReLiveView.class);
			target.ard_top_lrapv = finder.findRequiredViewAsType(source, R.id.ard_top_lrapv, "field 'ard_top_lrapv'",LiveRoomAnchorPhotoView.class);
			target.ard_lrbv = finder.findRequiredViewAsType(source, R.id.ard_lrbv, "field 'ard_lrbv'",LiveRoomBeanView.class);
		}

		@Override public void unbind() {
			T target = this.target;
			// unbind may run only once. A second call throws, because target is cleared below.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.coordinatorLayout = null;
			target.reLiveView =  null;
			target.ard_top_lrapv = null;
			target.ard_lrbv = null;
			// The target reference is dropped last, so the binding no longer holds the fragment
			// after unbind.
			this.target = null;
		}
	}
}

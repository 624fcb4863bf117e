/*
 * Binds six view fields of an ImagePreviewActivity from source and clears them. bind returns an
 * ImagePreviewUnbinder, whose constructor assigns content, topBar, mTitleCount, mViewPager,
 * mBtnDel and mCheckImage; its unbind nulls them and drops the activity. A missing or mistyped
 * view throws during bind.
 */
package com.fenmenix.myvideo.livenew.pictures.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.pictures.view.SuperCheckBox;
import com.fenmenix.myvideo.livenew.pictures.view.ViewPagerFixed;

public class ImagePreviewActivity_ViewBinder<T extends ImagePreviewActivity> implements ViewBinder<T>
{
	@Override public Unbinder bind(final Finder finder, final T target, Object source)
	{
		return new ImagePreviewActivity_ViewBinder.ImagePreviewUnbinder<>(target, finder, source);
	}

	protected static class ImagePreviewUnbinder<T extends ImagePreviewActivity> implements Unbinder
	{
		protected T target;

		protected ImagePreviewUnbinder(T target, Finder finder, Object source)
		{
			this.target = target;

			// content and topBar are found without a class argument and kept as plain views.
			// topBar comes from the id top_bar.
			target.content = finder.findRequiredView(source, R.id.content, "field 'content'");
			target.topBar = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
			// mTitleCount reads the id tv_des, and mCheckImage below reads cb_check. Renaming
			// these ids means changing the lookup arguments, not the fields.
			target.mTitleCount = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'mTitleCount'", TextView.class);
			target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPagerFixed.class);
			target.mBtnDel = finder.findRequiredViewAsType(source, R.id.btn_del, "field 'mBtnDel'", ImageView.class);
			target.mCheckImage = finder.findRequiredViewAsType(source, R.id.cb_check, "field 'mCheckImage'", SuperCheckBox.class);
		}

		@Override public void unbind()
		{
			T target = this.target;
			// A second unbind throws here, because the first call already set target to null.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.content = null;
			target.topBar = null;
			target.mTitleCount = null;
			target.mViewPager = null;
			target.mBtnDel = null;
			target.mCheckImage = null;

			this.target = null;
		}
	}
}

/*
 * Feeds a ViewPager with one zoomable PhotoView per PictureItem, building each page when the pager
 * asks for it and removing it when the page is dropped. Images load through GlideWrapper with an
 * override size equal to the screen's pixel size, read once in the constructor. Taps on a photo
 * are forwarded to tapListener when one is set.
 */
package com.fenmenix.myvideo.livenew.pictures.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.livenew.pictures.bean.PictureItem;
import com.fenmenix.myvideo.util.CommonUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {

	private ArrayList<PictureItem> photos;
	private Activity mActivity;
	public PhotoTapListener tapListener;
	/**
	 * Screen size in pixels, used as the load size for every page.
	 */
	private int screenWidth, screenHeight;

	public PhotoPagerAdapter(Activity activity, ArrayList<PictureItem> photos) {
		this.mActivity = activity;
		this.photos = photos;
		DisplayMetrics dm = CommonUtils.getDisplayMetrics2(activity);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Only swaps the list; the pager picks it up on notifyDataSetChanged, when getItemPosition
	 * makes every page rebuild.
	 */
	public void setPhotos(ArrayList<PictureItem> photos) {
		this.photos = photos;
	}

	public void setOnPhotoTapListener(PhotoTapListener tapListener) {
		this.tapListener = tapListener;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(mActivity);
		PictureItem item = photos.get(position);

		GlideWrapper.forActivity(mActivity)
				.loadDrawable(item.path)
				.setPlaceholderRes(R.mipmap.default_image)
				.setErrorRes(R.mipmap.default_image)
				.setOverrideSize(screenWidth, screenHeight)
				.into(photoView);

		photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float x, float y) {
				if (tapListener != null) {
					tapListener.onPhotoTap(view, x, y);
				}
			}
		});
		// The page view is added to the container and returned as the page key, which
		// isViewFromObject compares by identity.
		container.addView(photoView);
		return photoView;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	// forces pages to be recreated on notifyDataSetChanged
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public interface PhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}
}

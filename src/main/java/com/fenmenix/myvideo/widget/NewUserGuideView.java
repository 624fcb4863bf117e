/*
 * Shows a one-time full-screen guide image over a RelativeLayout parent. showGuide checks a
 * boolean in the user_setting preferences and shows the image only if that flag is unset. Each
 * click advances through guideImages. After the last image, the view hides itself and the flag is
 * written. setDisplaySize must be called separately to size the view.
 */
package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

public class NewUserGuideView extends ImageView {

	public enum GuideType {
		GUIDE_TYPE_LIVE
	}
	
	private Activity activity;
	private int displayWidth, displayHeight;
	private static final String PREF_NAME = "user_setting";
	private int[] guideImages;
	private int guideIndex;
	
	private final String guideType = "GUIDE_TYPE_LIVE";
	
	public NewUserGuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public NewUserGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NewUserGuideView(Context context) {
		super(context);
		init();
	}

	private void init() {
		this.setScaleType(ScaleType.FIT_XY);
	}
	
	public void setDisplaySize(Activity activity, int width, int height) {
		this.activity = activity;
		this.displayWidth = width;
		this.displayHeight = height;
		this.adjustLayout();
	}

	public void showGuide(GuideType guideType) {
		// Hidden first, so an early return leaves the guide invisible.
		setVisibility(GONE);
		this.setScaleType(ScaleType.FIT_XY);
		if (guideType == GuideType.GUIDE_TYPE_LIVE
				&& !isGuideShown(NewUserGuideView.this.guideType)) {
			guideImages = new int[] { R.mipmap.page_new_hand_guide };
		} else {
			return;
		}
		
		this.setVisibility(VISIBLE);
		Glide.with(getContext()).load(guideImages[0])
				.into(this);
		
		this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// guideIndex is never reset. With the single image, the first click moves it to 1,
				// past the end, so the view hides and is marked shown.
				guideIndex++;
				if (guideIndex <= guideImages.length - 1) {
					Glide.with(getContext())
							.load(guideImages[guideIndex]).into(NewUserGuideView.this);
				} else {
					NewUserGuideView.this.setVisibility(GONE);
					markGuideShown(NewUserGuideView.this.guideType);
				}
			}
		});
	}

	private void adjustLayout() {
		int statusBarHeight = CommonUtils.getStatusBarHeightFromWindow(activity);
		int navigationBarHeight = CommonUtils.getNavigationBarHeight(activity);
		
		// Sizes the view to a 360:640 box that covers the display. Example: 1080×2340 has a ratio
		// of 2.17, above 1.78, so the height stays 2340 and the width becomes 1316. Example:
		// 1200×1920 has a ratio of 1.6, so the width stays 1200 and the height becomes 2133.
		float xscale = 0, yscale = 0, scale = 640f / 360f;
		int width, height;
		width = this.displayWidth;
		height = this.displayHeight;
		// 以360*640为基准
		if (scale > (float) height / (float) width) {
			xscale = (float) width;
			yscale = xscale * scale;
			
		} else {
			yscale = height;
			xscale = yscale / scale;
		}

		xscale = xscale / 360;
		yscale = yscale / 640;
		
		// The cast requires the view to already sit in a RelativeLayout with layout params, so
		// setDisplaySize only works after the view is inflated into one.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
		lp.width = (int) (xscale * 360);
		lp.height = (int) (yscale * 640);
		// Negative margins stretch the image under the status bar and the navigation bar.
		lp.setMargins(0, -statusBarHeight, 0, -navigationBarHeight);
		this.setLayoutParams(lp);
	}
	
	private void markGuideShown(String guideType) {
		SharedPreferences.Editor editor = getContext()
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(guideType, true);
		editor.apply();
	}

	private boolean isGuideShown(String guideType) {
		return getContext()
				.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
				.getBoolean(guideType, false);
	}

}

/*
 * A LinearLayout that routes alpha and X translation through an AnimatorProxy when
 * AnimatorProxy.ENABLED is set, and to the platform View methods otherwise. The same flag decides
 * whether animatorProxy is created, so the proxy is non-null whenever the getters and setters use
 * it.
 */
package com.fenmenix.myvideo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NineLinearLayout extends LinearLayout {

	/**
	 * 动画代理，未启用时为 null
	 */
	private final AnimatorProxy animatorProxy = AnimatorProxy.ENABLED ? AnimatorProxy.wrap(this) : null;

	public NineLinearLayout(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public void setVisibility(int visibility) {
		// The proxy is attached as the view's Animation while visible and cleared when gone;
		// INVISIBLE leaves it unchanged.
		if (animatorProxy != null) {
			if (visibility == View.GONE) {
				clearAnimation();
			} else  if(visibility == View.VISIBLE){
				setAnimation(animatorProxy);
			}
			
		} 
		super.setVisibility(visibility);
		
	}

	public float getAlpha() {
		// With the proxy enabled, values come from the proxy, not the view.
		return AnimatorProxy.ENABLED ? animatorProxy.getAlpha() : super.getAlpha();
	}

	public void setAlpha(float alpha) {
		if (AnimatorProxy.ENABLED)
			animatorProxy.setAlpha(alpha);
		else
			super.setAlpha(alpha);
	}

	public float getTranslationX() {
		return (AnimatorProxy.ENABLED) ? animatorProxy.getTranslationX() : super.getTranslationX();
	}

	public void setTranslationX(float translationX) {
		if (AnimatorProxy.ENABLED)
			this.animatorProxy.setTranslationX(translationX);
		else
			super.setTranslationX(translationX);
	}
}

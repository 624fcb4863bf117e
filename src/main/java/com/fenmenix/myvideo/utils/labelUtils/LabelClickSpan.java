/*
 * Clickable label span that draws its text in a fixed colour with no underline. On click it opens
 * SubscribeActivity from the given activity, passing the label text as the "labelName" extra, and
 * then hands the same text to the optional OnResult callback. LabelUtil attaches one of these to
 * each matched label.
 */
package com.fenmenix.myvideo.utils.labelUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenmenix.myvideo.activity.SubscribeActivity;

public class LabelClickSpan extends ClickableSpan {

	private String text;
	private Activity activity;
	private OnResult onResult;

	public LabelClickSpan(Activity mActivity, String text, OnResult onResult) {
		this.text = text;
		activity = mActivity;
		this.onResult = onResult;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(0xff7ecb50);
		ds.setUnderlineText(false); // 不显示下划线
	}

	@Override
	public void onClick(View widget) {
		Intent mIntent = new Intent();
		mIntent.putExtra("labelName", text);
		mIntent.setClass(activity,SubscribeActivity.class);
		activity.startActivity(mIntent);
		if (onResult != null) {
			onResult.result(text);
		}
	}
	
	public interface OnResult {
		void result(String text);
	}

}

/*
 * Push payload of four strings, with a check for whether all of them are empty.
 */
package com.fenmenix.myvideo.entity;

import android.text.TextUtils;

public class PushCotent {
	public String title;
	public String tag;
	public String type;
	public String targetid;

	public boolean isNull() {
		// True only when all four fields are null or empty; a single non-empty field makes it
		// false.
		return (TextUtils.isEmpty(title) && TextUtils.isEmpty(tag)
				&& TextUtils.isEmpty(type) && TextUtils.isEmpty(targetid));
	}
}

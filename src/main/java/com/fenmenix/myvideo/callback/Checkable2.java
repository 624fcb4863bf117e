/*
 * Lets a view or item be set to checked or unchecked.
 */
package com.fenmenix.myvideo.callback;

public interface Checkable2 {
	void setChecked(boolean checked);
}

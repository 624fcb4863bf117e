/*
 * A callback interface with one method that receives a progress value as an int.
 */
package com.fenmenix.myvideo.util.download.listener;

public interface ProgressListener {
	public void onProgress(int progress);
}

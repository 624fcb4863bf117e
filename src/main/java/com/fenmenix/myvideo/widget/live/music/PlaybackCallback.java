/*
 * Receives playback events: progress, stop, completion, errors, readiness and volume changes.
 */
package com.fenmenix.myvideo.widget.live.music;

public interface PlaybackCallback {

	public void onProgress(float progress);
	public void onStop();
	public void onComplete();
	public void onError(String error);
	public void onPrepared();
	public void onVolume(float leftVolume);

}

/*
 * Playback states, each carrying an int code equal to its declaration order.
 */
package com.fenmenix.myvideo.activity.video;

public enum VideoPlayStatus {
	IDLE(0), LOADING(1), PLAY(2), PAUSE(3);
	int value;

	private VideoPlayStatus(int status) {
		this.value = status;
	}

}

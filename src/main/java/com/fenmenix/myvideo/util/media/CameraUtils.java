/*
 * Static helpers with no instances: a hard assertion and a window-brightness tweak.
 */
package com.fenmenix.myvideo.util.media;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 一些需要使用的，与摄像头有关的工具
 */
public class CameraUtils {
	private static final String TAG = "CameraUtils";

	private static final float DIM_BRIGHTNESS = 0.7f;

	private CameraUtils() {
	}

	/**
	 * Throws AssertionError whenever cond is false, whether or not JVM assertions are enabled.
	 */
	public static void assertTrue(boolean cond) {
		if (!cond)
			throw new AssertionError();
	}

	public static void adjustWindowBrightness(Window window, ContentResolver contentResolver) {
		// Only automatic brightness mode dims the window to 0.7 (range 0 to 1). Manual mode, or a
		// missing setting read as 0, leaves the window untouched.
		if (Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {

			WindowManager.LayoutParams params = window.getAttributes();
			params.screenBrightness = DIM_BRIGHTNESS;
			window.setAttributes(params);
		}
	}
}

/*
 * Reports wired headset plug and unplug events to a single listener. setListener first gives the
 * listener the current state from AudioManager. It then registers a receiver for headset plug
 * broadcasts on the application context, and passing null unregisters it. The registered flag
 * keeps the receiver from being registered or unregistered twice.
 */
package com.fenmenix.myvideo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

import com.fenmenix.myvideo.Appli;

public class HeadsetStateHelper {

	private static final String LOG_TAG = "HeadSetCheckHelper";

	private HeadsetListener listener;
	private boolean registered;

	/**
	 * Maps the broadcast's state extra to callbacks, with 0 meaning unplugged and 1 meaning
	 * plugged; other values and intents without the extra are ignored. The listener is read when
	 * each broadcast arrives, so later setListener calls take effect.
	 */
	private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    // state 0 is unplugged, 1 is plugged.
                    if (state == 0) {
                    	if(listener != null) {
                    		listener.onHeadsetUnplugged();
                    	}
                    } else if (state == 1) {
                    	if(listener != null) {
                    		listener.onHeadsetPlugged();
                    	}
                    }
                }
            }
        }
    };

    public void setListener(HeadsetListener listener) {
		this.listener = listener;
		// Reporting the current state at once means a new listener does not have to wait for the
		// next plug change.
		if(listener != null) {
			if(isWiredHeadsetOn()) {
				listener.onHeadsetPlugged();
			} else {
				listener.onHeadsetUnplugged();
			}
			if(!registered) {
				IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		        Appli.getContext().registerReceiver(headsetReceiver, filter);
		        registered = true;
			}
		} else {
			if(registered) {
				Appli.getContext().unregisterReceiver(headsetReceiver);
				registered = false;
			}
		}

	}

	public boolean isWiredHeadsetOn() {
		AudioManager am  = (AudioManager) Appli.getContext().getSystemService(Context.AUDIO_SERVICE);

		// When the audio service can't be obtained, the failure is logged and false is returned,
		// so callers treat the headset as unplugged.
		if (am != null) {
			return am.isWiredHeadsetOn();
		} else {
            Log.e(LOG_TAG, "检测耳机失败，无法获取系统服务");
            return false;
        }
	}

	public interface HeadsetListener {
		public void onHeadsetUnplugged();
		public void onHeadsetPlugged();
	}
}

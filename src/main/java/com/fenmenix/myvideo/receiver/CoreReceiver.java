/*
 * Whenever any broadcast it is registered for arrives, this calls Utils.startGrardService and then
 * Utils.registMiPush, both with the application context.
 */
package com.fenmenix.myvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenmenix.myvideo.util.Utils;

public class CoreReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Utils.startGrardService(context.getApplicationContext());
		Utils.registMiPush(context.getApplicationContext());
	}
}

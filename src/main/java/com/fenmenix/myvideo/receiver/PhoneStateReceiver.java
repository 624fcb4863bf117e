/*
 * Keeps a process-wide flag of whether the phone is ringing: each received broadcast reads the
 * current call state from TelephonyManager and updates the static flag that isRinging returns.
 */
package com.fenmenix.myvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneStateReceiver extends BroadcastReceiver {
	public static boolean ringing = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
        TelephonyManager tm =
                (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        
        switch (tm.getCallState()) {
	        case TelephonyManager.CALL_STATE_RINGING:
	            ringing = true;
	            break;
	        case TelephonyManager.CALL_STATE_IDLE:
	            ringing = false;
	            break;
	        // Off-hook leaves the flag unchanged, so an answered call still reads as ringing until
	        // the state returns to idle.
	        default:
	            break;
        }
    }
	
	public static boolean isRinging(){
		return ringing;
	}
	
}

package com.fenmenix.myvideo.entity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fenmenix.myvideo.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's device fields, sent as request parameters. uniqueMark is the telephony device id,
 * or ANDROID_ID when that can't be read.
 */
public class DeviceInfo {

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getUniqueMark() {
        String mark = null;
        try {
            mark = CommonUtils.getDeviceId(context);
        } catch (Exception e) {
            // no READ_PHONE_STATE
        }
        if (TextUtils.isEmpty(mark)) {
            mark = CommonUtils.getAndroidId(context);
        }
        return mark;
    }

    public Map<String, String> getPram() {
        Map<String, String> pram = new HashMap<>();
        pram.put("uniqueMark", getUniqueMark());
        pram.put("brand", Build.BRAND);
        pram.put("model", Build.MODEL);
        pram.put("osVersion", Build.VERSION.RELEASE);
        pram.put("appVersion", CommonUtils.getVersionName(context));
        return pram;
    }
}

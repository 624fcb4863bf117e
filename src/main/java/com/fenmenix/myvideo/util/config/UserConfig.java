package com.fenmenix.myvideo.util.config;

import android.content.Context;

import com.fenmenix.myvideo.util.cache.SettingPreference;

/** The signed-in user's gold count as last stored. */
public class UserConfig {

    public static int getGoldCount(Context context) {
        return SettingPreference.getGoldNum(context);
    }
}

// Stand-in for the KSYun KMC filter library (not served; KMCAuthManager and KMCFilter stand in the tree).
package com.ksyun.media.kmcfilter;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the last AuthInfo in the app's preferences. */
public class AuthCache {

    private final SharedPreferences prefs;

    public AuthCache(Context context) {
        prefs = context.getSharedPreferences("kmc_auth_cache", Context.MODE_PRIVATE);
    }

    public void save(AuthInfo info) {
        prefs.edit()
                .putBoolean("stickEnabled", info.stickEnabled)
                .putBoolean("beautyEnabled", info.beautyEnabled)
                .putString("module", info.module)
                .putString("license", info.license)
                .putInt("interval", info.interval)
                .putInt("timeOut", info.timeOut)
                .putLong("updateTime", info.updateTime)
                .apply();
    }

    public AuthInfo load() {
        if (!prefs.contains("updateTime")) {
            return null;
        }
        AuthInfo info = new AuthInfo(prefs.getBoolean("stickEnabled", false), prefs.getBoolean("beautyEnabled", false),
                prefs.getString("module", null), prefs.getString("license", null),
                prefs.getInt("interval", 0), prefs.getInt("timeOut", 0));
        info.updateTime = prefs.getLong("updateTime", 0);
        return info;
    }
}

// Stand-in for the KSYun KMC filter library (not served; KMCAuthManager and KMCFilter stand in the tree).
package com.ksyun.media.kmcfilter;

/** The authorization the server granted, as kept in AuthCache (interval and timeOut in seconds). */
public class AuthInfo {
    public final boolean stickEnabled;
    public final boolean beautyEnabled;
    public final String module;
    public final String license;
    public final int interval;
    public final int timeOut;
    public long updateTime;

    public AuthInfo(boolean stickEnabled, boolean beautyEnabled, String module, String license,
                    int interval, int timeOut) {
        this.stickEnabled = stickEnabled;
        this.beautyEnabled = beautyEnabled;
        this.module = module;
        this.license = license;
        this.interval = interval;
        this.timeOut = timeOut;
    }

    /** True once interval seconds have passed since updateTime: ask the server again. */
    public boolean needsUpdate() {
        return System.currentTimeMillis() - updateTime > interval * 1000L;
    }

    /** True once timeOut seconds have passed since updateTime: the grant is no longer valid. */
    public boolean isExpired() {
        return System.currentTimeMillis() - updateTime > timeOut * 1000L;
    }
}

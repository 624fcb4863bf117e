/*
 * Wraps the Bugly SDK. init configures crash reporting for the current process and channel and
 * picks the app id by device manufacturer. The other methods pass user ids, user data, caught
 * exceptions and upgrade checks straight through to Bugly.
 */
package com.fenmenix.myvideo.util;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyHelper {

    public static void init(Context context) {
        if (SettingPreference.isDevDevice(context)) {
            Bugly.setIsDevelopmentDevice(context, true);
        }
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Uploads are enabled only when CommonUtils reports the main process; other processes
        // still initialise Bugly.
        strategy.setUploadProcess(CommonUtils.isMainProcess(context));
        strategy.setAppChannel(ChannelUtil.getChannel(context));
        if (isGionee()) {
            Bugly.init(context.getApplicationContext(), AppConstants.buglyAppIdGionee, CommonUtils.isLogEnabled(), strategy);
        } else {
            Bugly.init(context.getApplicationContext(), AppConstants.buglyAppIdDefault, CommonUtils.isLogEnabled(), strategy);
        }
    }

    public static boolean isGionee() {
        // Calling equalsIgnoreCase on the literal means a null MANUFACTURER gives false rather
        // than throwing.
        return "GiONEE".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void setUserId(String id) {
        CrashReport.setUserId(id);
    }

    public static void putUserData(Context context, String key, String value) {
        CrashReport.putUserData(context, key, value);
    }

    public static void reportException(@NonNull Throwable throwable) {
        CrashReport.postCatchedException(throwable);
    }

    public static void checkUpgrade(boolean isManual) {
        // The second flag is always the negation of isManual, so a manual check passes true, false
        // and an automatic one passes false, true.
        Beta.checkUpgrade(isManual, !isManual);
    }
}

// Stand-in for Umeng update (not served): takes the calls and does nothing visible (no update check).
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {
    private UmengUpdateAgent() {
    }

    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
    }

    public static void update(Context context) {
    }
}

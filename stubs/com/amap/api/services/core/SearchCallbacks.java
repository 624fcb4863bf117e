// Stand-in for AMap search (not served): no search server here, so every search answers AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION (no results), on the main looper.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

/** Posts the answers of the search stand-ins on the main looper, as the SDK delivers them. */
public final class SearchCallbacks {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SearchCallbacks() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static AMapException noService() {
        return AMapException.noNetwork();
    }
}

// Stand-in for Xiaomi MiPush (not served): takes the calls and does nothing visible; no push arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MiPushClient {
    private static final Set<String> ALIASES = new LinkedHashSet<>();

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        // no push service here
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        if (alias != null) {
            ALIASES.add(alias);
        }
    }

    public static synchronized void unsetAlias(Context context, String alias, String category) {
        ALIASES.remove(alias);
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<>(ALIASES);
    }
}

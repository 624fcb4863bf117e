// Stand-in for the Sina Weibo SDK (not served): no Weibo client here; sign-in and share answer cancelled.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {
    private Utility() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}

/*
 * Builds relative medal image paths of the form /medal/<style>/<prefix>.png. Every public getter
 * ends in getMedalPath, either with a style the caller gives or with the fixed effects folder. All
 * of them therefore return an empty string for a null or empty prefix.
 */
package com.fenmenix.myvideo.livenew.medal;

import android.text.TextUtils;

/**
 * 勋章前缀（如 n1、i1、i2、i3）到勋章图片、进场特效图片相对路径的换算。
 * 路径不带服务器地址，由调用方用 ImageUrls 拼上图片服务器地址。
 */
public final class MedalUtil {

    /** 头像框样式 */
    public static final String TYPE_PHOTO = "photo";
    /** 勋章图标样式 */
    public static final String MEDAL_ICONS = "icon";
    /** 默认样式：勋章图标 */
    public static final String DEFAULT_STYLE = MEDAL_ICONS;
    /** 默认前缀样式：勋章图标 */
    public static final String DEFAULT_PREFIX = MEDAL_ICONS;

    private static final String MEDAL_DIR = "/medal/";
    private static final String EFFECTS = "effects";

    private MedalUtil() {
    }

    /**
     * 某一样式下的勋章图片路径，前缀为空时返回空串
     */
    public static String getMedalPath(String prefix, String style) {
        if (TextUtils.isEmpty(prefix)) {
            return "";
        }
        // Example: prefix "i2" with style "icon" gives "/medal/icon/i2.png".
        return MEDAL_DIR + style + "/" + prefix + ".png";
    }

    public static String getImagePath(String prefix, String type) {
        return getMedalPath(prefix, type);
    }

    public static String getMedalIcon(String prefix, String icons) {
        return getMedalPath(prefix, icons);
    }

    public static String buildPrefix(String prefix, String style) {
        return getMedalPath(prefix, style);
    }

    /**
     * 进场特效图片路径，前缀为空时返回空串（不播放特效）
     */
    public static String getEffects(String prefix) {
        // Example: prefix "n1" gives "/medal/effects/n1.png".
        return getMedalPath(prefix, EFFECTS);
    }

    public static String getEffectByPrefix(String prefix) {
        return getEffects(prefix);
    }
}

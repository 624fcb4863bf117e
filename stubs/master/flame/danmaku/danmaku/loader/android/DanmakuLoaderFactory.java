// Stand-in for DanmakuFlameMaster (not served): a small scrolling-comment renderer (see controller/DrawHandler).
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;

public final class DanmakuLoaderFactory {

    public static final String TAG_BILI = "bili";

    private DanmakuLoaderFactory() {
    }

    /** A loader for the given format, or null for a format this renderer does not read. */
    public static ILoader create(String tag) {
        if (TAG_BILI.equalsIgnoreCase(tag)) {
            return new BiliDanmakuLoader();
        }
        return null;
    }
}

// Stand-in for DanmakuFlameMaster (not served): a small scrolling-comment renderer (see controller/DrawHandler).
package master.flame.danmaku.danmaku.model.android;

/** The display settings shared by every danmaku view that is prepared without a DanmakuContext. */
public class DanmakuGlobalConfig {

    public static final DanmakuGlobalConfig DEFAULT = new DanmakuGlobalConfig();

    public int danmakuStyle;
    public float danmakuStyleValue;
    public boolean ftDanmakuVisibility = true;
    public boolean fbDanmakuVisibility = true;
    public boolean duplicateMergingEnabled;

    public DanmakuGlobalConfig setDanmakuStyle(int style, float value) {
        danmakuStyle = style;
        danmakuStyleValue = value;
        return this;
    }

    public DanmakuGlobalConfig setFTDanmakuVisibility(boolean visible) {
        ftDanmakuVisibility = visible;
        return this;
    }

    public DanmakuGlobalConfig setFBDanmakuVisibility(boolean visible) {
        fbDanmakuVisibility = visible;
        return this;
    }

    public DanmakuGlobalConfig setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }
}

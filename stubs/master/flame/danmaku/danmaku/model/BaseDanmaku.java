// Stand-in for DanmakuFlameMaster (not served): a small scrolling-comment renderer (see controller/DrawHandler).
package master.flame.danmaku.danmaku.model;

/** One comment: its text, style and the time (ms on the danmaku clock) it appears. */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;

    /** How long a comment stays on screen, in ms. */
    public static final long DEFAULT_DURATION = 3800;

    private final int type;
    public long time;
    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public float textSize;
    public int padding;
    public byte priority;
    public boolean isLive;
    public String userHash;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public long duration = DEFAULT_DURATION;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public boolean isShownAt(long now) {
        return now >= time && now < time + duration;
    }
}

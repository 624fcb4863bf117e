// Stand-in for DanmakuFlameMaster (not served): a small scrolling-comment renderer (see controller/DrawHandler).
package master.flame.danmaku.danmaku.model;

/** The danmaku clock, in ms. */
public class DanmakuTimer {
    public long currMillisecond;

    public long update(long curr) {
        long delta = curr - currMillisecond;
        currMillisecond = curr;
        return delta;
    }
}

// Stand-in for DanmakuFlameMaster (not served): a small scrolling-comment renderer (see controller/DrawHandler).
package master.flame.danmaku.danmaku.model;

/** The screen the comments are drawn on. */
public interface IDisplayer {
    float getDensity();
}

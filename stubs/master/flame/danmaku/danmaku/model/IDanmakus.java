// Stand-in for DanmakuFlameMaster (not served): a small scrolling-comment renderer (see controller/DrawHandler).
package master.flame.danmaku.danmaku.model;

import java.util.List;

/** A set of comments ordered by time. */
public interface IDanmakus {
    void addItem(BaseDanmaku item);

    void removeItem(BaseDanmaku item);

    int size();

    boolean isEmpty();

    void clear();

    List<BaseDanmaku> snapshot();
}

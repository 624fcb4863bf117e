// Stand-in for DanmakuFlameMaster (not served): a small scrolling-comment renderer (see controller/DrawHandler).
package master.flame.danmaku.danmaku.parser;

import android.content.res.Resources;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

/** Turns a data source into comments; subclasses implement parse(). */
public abstract class BaseDanmakuParser {

    protected IDataSource<?> mDataSource;
    private IDisplayer displayer;
    private IDanmakus danmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    /**
     * Falls back to the system display density in this stub, whereas the library returns null
     * until setDisplayer is called.
     */
    public IDisplayer getDisplayer() {
        if (displayer == null) {
            final float density = Resources.getSystem().getDisplayMetrics().density;
            displayer = () -> density;
        }
        return displayer;
    }

    public synchronized IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
            if (mDataSource != null) {
                mDataSource.release();
            }
        }
        return danmakus;
    }

    protected abstract IDanmakus parse();
}

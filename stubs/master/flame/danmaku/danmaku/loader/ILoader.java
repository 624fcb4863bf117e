// Stand-in for DanmakuFlameMaster (not served): a small scrolling-comment renderer (see controller/DrawHandler).
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {
    IDataSource<?> getDataSource();

    void load(InputStream in) throws IllegalDataException;

    void loadString(String data) throws IllegalDataException;
}

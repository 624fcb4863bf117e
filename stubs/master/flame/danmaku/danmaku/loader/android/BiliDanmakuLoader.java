// Stand-in for DanmakuFlameMaster (not served): a small scrolling-comment renderer (see controller/DrawHandler).
package master.flame.danmaku.danmaku.loader.android;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;

/** Holds Bilibili-format XML comment data for BiliDanmukuParser. */
public class BiliDanmakuLoader implements ILoader {

    private AndroidFileSource dataSource;

    @Override
    public AndroidFileSource getDataSource() {
        return dataSource;
    }

    @Override
    public void load(InputStream in) throws IllegalDataException {
        if (in == null) {
            throw new IllegalDataException("no data");
        }
        dataSource = new AndroidFileSource(in);
    }

    /**
     * Takes the string itself as the XML data; the library's load(String) takes a URI to read
     * from.
     */
    @Override
    public void loadString(String data) throws IllegalDataException {
        if (data == null) {
            throw new IllegalDataException("no data");
        }
        dataSource = new AndroidFileSource(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
    }
}

// Stand-in for DanmakuFlameMaster (not served): a small scrolling-comment renderer (see controller/DrawHandler).
package master.flame.danmaku.danmaku.loader.android;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

/** Comment data read from a stream. */
public class AndroidFileSource implements IDataSource<InputStream> {
    private InputStream in;

    public AndroidFileSource(InputStream in) {
        this.in = in;
    }

    @Override
    public InputStream data() {
        return in;
    }

    @Override
    public void release() {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing more to read
            }
            in = null;
        }
    }
}

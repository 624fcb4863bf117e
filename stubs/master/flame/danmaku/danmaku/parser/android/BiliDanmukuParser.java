// Stand-in for DanmakuFlameMaster (not served): a small scrolling-comment renderer (see controller/DrawHandler).
package master.flame.danmaku.danmaku.parser.android;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

/**
 * Reads Bilibili-format XML: each <d p="time,type,size,color,...">text</d> is one comment
 * (time in seconds, color as a decimal RGB number). Unreadable data gives no comments.
 */
public class BiliDanmukuParser extends BaseDanmakuParser {

    @Override
    protected IDanmakus parse() {
        Danmakus result = new Danmakus();
        Object data = mDataSource == null ? null : mDataSource.data();
        if (!(data instanceof InputStream)) {
            return result;
        }
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput((InputStream) data, "UTF-8");
            String p = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG && "d".equals(xml.getName())) {
                    p = xml.getAttributeValue(null, "p");
                } else if (event == XmlPullParser.TEXT && p != null) {
                    BaseDanmaku danmaku = toDanmaku(p, xml.getText());
                    if (danmaku != null) {
                        result.addItem(danmaku);
                    }
                    p = null;
                } else if (event == XmlPullParser.END_TAG) {
                    p = null;
                }
            }
        } catch (Exception e) {
            // unreadable data: the comments read so far are kept
        }
        return result;
    }

    private BaseDanmaku toDanmaku(String p, String text) {
        String[] values = p.split(",");
        if (values.length < 4) {
            return null;
        }
        try {
            int type = Integer.parseInt(values[1].trim());
            BaseDanmaku danmaku = DanmakuFactory.createDanmaku(type);
            if (danmaku == null) {
                return null;
            }
            danmaku.time = Math.max(0, (long) (Float.parseFloat(values[0].trim()) * 1000));
            danmaku.textSize = Float.parseFloat(values[2].trim()) * (getDisplayer().getDensity() - 0.6f);
            danmaku.textColor = (int) (Long.parseLong(values[3].trim()) | 0xFF000000L);
            danmaku.text = text;
            return danmaku;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

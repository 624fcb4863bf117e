// Stand-in for ijkplayer (not served): one libavformat option (name and value).
package tv.danmaku.ijk.media.player.option;

public interface AvFormatOption {

    String getName();

    String getValue();
}

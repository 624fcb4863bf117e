// Stand-in for ijkplayer (not served): the playback-control interface a video view offers.
package tv.danmaku.ijk.media.player;

public interface MediaPlayerControl {

    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    int getBufferPercentage();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();
}

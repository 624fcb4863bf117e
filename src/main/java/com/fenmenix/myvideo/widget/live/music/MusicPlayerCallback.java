/*
 * Implemented by the music player side to report its current play position and to receive the
 * index and sentence whenever the current lyric sentence changes.
 */
package com.fenmenix.myvideo.widget.live.music;

import com.fenmenix.myvideo.widget.live.music.mode.LrcSentence;

public interface MusicPlayerCallback {
    /**
     * 获取当前音乐播放器的播放位置
     */
    float getPlayerPosition();

    /**
     * 音乐句子发生变化
     */
    void onSentenceChanged(int index, LrcSentence songSentence);
}

package com.fenmenix.myvideo.widget.live.music;

import static org.junit.Assert.assertEquals;

import com.fenmenix.myvideo.widget.live.music.mode.LrcParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The lyrics of the background music. Apart from LiveMusicTest, whose setUp stores a song
 * through the LiveMusicDao singleton that outlives one test of a JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMusicLyricTest {

    @Test
    public void aLyricLineStartsAtItsHundredthsOfASecond() throws Exception {
        // A song's lyric file as the lyric view reads it: the fraction after the dot is hundredths.
        File lrc = File.createTempFile("song", ".lrc");
        try (FileOutputStream os = new FileOutputStream(lrc)) {
            os.write("[00:01.50]Moon river\n".getBytes("UTF-8"));
        }
        assertEquals(1500, new LrcParser(lrc, "utf-8").getSentences().get(0).startTime);
    }

    @Test
    public void aLengthHeaderInMinutesAndSecondsStillLetsTheLyricsLoad() throws Exception {
        File lrc = File.createTempFile("song", ".lrc");
        try (FileOutputStream os = new FileOutputStream(lrc)) {
            os.write("[ti:Moon River]\n[length: 03:45]\n[00:01.50]Moon river\n".getBytes("UTF-8"));
        }
        LrcParser lyrics = new LrcParser(lrc, "utf-8");
        assertEquals("Moon River", lyrics.getTitle());
        assertEquals(1500, lyrics.getSentences().get(0).startTime);
    }
}

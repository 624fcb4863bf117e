/*
 * Parses LRC lyric text, read from a stream or a file in a given charset, into header fields and a
 * list of LrcSentence objects sorted by start time. All parsing happens inside the constructor: it
 * creates the sentence list, feeds each trimmed, non-blank line to parseLine, and then sorts.
 * parseLine treats a numeric first tag as one or more time tags and adds one sentence per tag, all
 * sharing the same lyric text; otherwise it stores a known header value in the matching field.
 * IOException and UnsupportedEncodingException are printed and not rethrown, so a failed read
 * keeps the sentences gathered so far, unsorted if the failure came mid-read.
 */
package com.fenmenix.myvideo.widget.live.music.mode;

import com.fenmenix.myvideo.util.CommonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;

public class LrcParser {

    /**
     * Header tag names are compared case-insensitively in parseLine, and both length and total
     * write the same duration field.
     */
    public final static String TAG_ARTIST = "ar";
    public final static String TAG_TITLE = "ti";
    public final static String TAG_ALBUM = "al";
    public final static String TAG_CREATOR = "by";
    public final static String TAG_LENGTH = "length";
    public final static String TAG_TOTAL = "total";
    public final static String TAG_OFFSET = "offset";


    private String title;
    private String artist;
    private String albumName;
    private String creator;
    private long duration;
    /**
     * KLyricView adds this value to every sentence's start time, and those start times are in
     * milliseconds.
     */
    private int offset;

    private ArrayList<LrcSentence> sentences;

    /**
     * This constructor leaves sentences null, so only the two public constructors produce a usable
     * parser.
     */
    private LrcParser() {
    }

    public LrcParser(InputStream lrcIs, String charsetName) {
        super();
        // The list must exist before parsing starts, because parseLine appends to it.
        sentences = new ArrayList<LrcSentence>();
        parseStream(lrcIs, charsetName);
    }

    public LrcParser(File lrcFile, String charsetName) {
        super();
        sentences = new ArrayList<LrcSentence>();
        parseFile(lrcFile, charsetName);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * 持续时间
     *
     * @return
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 解析后的歌词列表
     */
    public ArrayList<LrcSentence> getSentences() {
        return sentences;
    }

    public void setSentences(ArrayList<LrcSentence> sentences) {
        this.sentences = sentences;
    }

    /**
     * 根据字节流解析歌词
     */
    private void parseStream(InputStream lrcIs, String charsetName) {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(lrcIs,
                    charsetName));
            String line = null;
            while ((line = br.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0) {
                    continue;
                }
                parseLine(line);
            }
            // Sorting by LrcSentence.compareTo, which compares startTime, is needed because a line
            // such as "[00:10.00][01:30.00]chorus" adds its 01:30 sentence ahead of later lines
            // that carry earlier times.
            Collections.sort(sentences);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This works like parseStream but opens the file itself; a missing file raises
     * FileNotFoundException, an IOException, and leaves the list empty.
     */
    private void parseFile(File lrcFile, String charsetName) {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    new FileInputStream(lrcFile), charsetName));
            String line = null;
            while ((line = br.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0) {
                    continue;
                }
                parseLine(line);
            }
            Collections.sort(sentences);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析歌词文本的每一行
     */
    private void parseLine(String line) {
        int headEnd = 0;
        int tailBegin = 0;

        int len = line.length();
        // With one '[' the head ends at the first ']'; with several it ends at the last ']', so
        // stacked tags such as "[a][b]text" all fall into the head.
        headEnd = line.indexOf("[");

        if (line.lastIndexOf("[") == headEnd) {
            tailBegin = line.indexOf("]");
        } else {
            tailBegin = line.lastIndexOf("]");
        }

        if (headEnd >= 0 && tailBegin >= 0) {
            // head keeps its brackets, for example "[00:10.00][01:30.00]", and tail is the lyric
            // text after the last ']'.
            String head = line.substring(headEnd, tailBegin + 1).trim();
            String tail = line.substring(tailBegin + 1, len).trim();
            int end = head.indexOf(":");
            int head_end = head.indexOf("]");
            if (end != -1 && head_end != -1) {
                // The tag is the text between the first '[' and the first ':' with spaces removed,
                // for example "00" for a time tag or "ti" for "[ti: Song]".
                String tag = head.substring(head.indexOf("[") + 1, end).replace(" ", "").trim();
                // value comes only from the first bracket, for example "Song" from "[ti: Song]".
                String value = head.substring(end + 1, head_end).trim();
                if (tag != null && tag.length() != 0) {
                    if (CommonUtils.isNumeric(tag)) {
                        // "[00:10.00][01:30.00]" becomes "00:10.00,01:30.00,", which splits into
                        // two time strings, and each one becomes its own sentence with the same
                        // tail.
                        String tmp = head.replace("[", "").replace("]", ",");
                        String[] tmps = tmp.split(",");
                        for (String now : tmps) {
                            now = now.trim();
                            // Blank pieces, such as one left by spaces between brackets, are
                            // skipped so that no sentence is built from an empty time tag.
                            if (now.length() == 0) continue;
                            LrcSentence sentence = new LrcSentence(now, tail);
                            sentences.add(sentence);
                        }
                    } else if (tag.equalsIgnoreCase(TAG_TITLE)) {
                        title = value;
                    } else if (tag.equalsIgnoreCase(TAG_ARTIST)) {
                        artist = value;
                    } else if (tag.equalsIgnoreCase(TAG_ALBUM)) {
                        albumName = value;
                    } else if (tag.equalsIgnoreCase(TAG_CREATOR)) {
                        creator = value;
                    } else if (tag.equalsIgnoreCase(TAG_LENGTH) || tag.equalsIgnoreCase(TAG_TOTAL)) {
                        // A value that is not a plain number, such as "03:45", is skipped and
                        // the duration stays as it was.
                        try {
                            duration = Long.valueOf(value);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (tag.equalsIgnoreCase(TAG_OFFSET)) {
                        // Unlike the length branch, this parse is not caught here, so a
                        // non-numeric offset throws NumberFormatException out of the constructor.
                        offset = Integer.valueOf(value);
                    }
                }
            }
        }
    }
}

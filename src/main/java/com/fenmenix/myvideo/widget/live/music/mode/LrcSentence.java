/*
 * Models one timed lyric line: its start time in milliseconds taken from the time tag, its display
 * text with inline timing tags removed, and its timed pieces as LrcWord entries. The two-argument
 * constructor derives all of these from the raw tail text through toMillis and parseWords, and
 * parseWords also sets duration to the sum of the piece durations. The three-argument constructor
 * takes the pieces as given and leaves duration at zero. Sentences order by startTime, which is
 * what LrcParser sorts on.
 */
package com.fenmenix.myvideo.widget.live.music.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Comparable is raw here, so compareTo casts its argument, and comparing with anything other than
 * an LrcSentence throws ClassCastException.
 */
public class LrcSentence implements Serializable, Comparable {

    public static final String TAG = "KSentence";

    /**
     * 开始时间标签
     */
    public String timeTag;
    /**
     * 开始时间戳（毫秒为单位）
     */
    public long startTime;

    /**
     * 持续时间（毫秒为单位）
     */
    public int duration;
    /**
     * 句子内容
     */
    public String content;

    public int index;

    /**
     * This matches an inline tag such as "<300>" or "< 300 >", with optional spaces around the
     * digits.
     */
    public String wordTagRegex = "\\<\\s*[0-9]*\\s*\\>";
    /**
     * This matches a pair tag such as "<300,200>", with optional spaces around each number.
     */
    public String pairTagRegex = "\\<\\s*[0-9]*\\s*\\,\\s*[0-9]*\\s*\\>";

    /**
     * 构成每句歌词中的每个字，以及该字的开始时间戳和结束时间戳
     */
    public ArrayList<LrcWord> words;

    @Override
    public int compareTo(Object another) {
        final LrcSentence other = (LrcSentence) another;
        return this.compareStartTime(other);
    }

    public LrcSentence() {
    }

    public LrcSentence(String timeTag, String tailStr) {
        this.timeTag = timeTag;
        this.startTime = this.toMillis(timeTag);
        // The regex fields are instance initializers, so they are already set when this line runs;
        // for example "Hel<300>lo<200>" gives the content "Hello".
        content = tailStr.replaceAll(wordTagRegex, "").replaceAll(pairTagRegex, "");
        words = new ArrayList<LrcWord>();

        parseWords(tailStr);
    }

    /**
     * No tags are parsed here, so duration stays 0 and content is used exactly as passed in.
     */
    public LrcSentence(String strStartTime, String content, ArrayList<LrcWord> words) {
        super();
        this.timeTag = strStartTime;
        this.startTime = this.toMillis(strStartTime);
        this.content = content;
        this.words = words;
    }

    /**
     * '.' is treated as ':', so "01:02.50" gives [01, 02, 50] and 60000 + 2000 + 500 = 62500. The
     * third field is a fraction of a second: one digit is tenths, two digits are hundredths, and
     * three digits are milliseconds. Non-numeric parts, or any field count other than 2 or 3,
     * yield 0.
     */
    public long toMillis(String time) {
        long millis = 0;
        String t = time.replace('.', ':');
        String[] strs = t.split(":");
        try {
            if (strs.length == 3) {
                millis = Integer.valueOf(strs[0]) * 60 * 1000
                        + Integer.valueOf(strs[1]) * 1000
                        + Integer.valueOf(strs[2])
                        * (strs[2].length() == 1 ? 100 : strs[2].length() == 2 ? 10 : 1);
            } else if (strs.length == 2) {
                millis = Integer.valueOf(strs[0]) * 60 * 1000
                        + Integer.valueOf(strs[1]) * 1000;
            }
        } catch (NumberFormatException e) {
        }
        return millis;
    }

    //解析每句中的逐字时间标签 <n> 或 <n,m>
    public void parseWords(String tailStr) {
        // charOffset is the running length of the pieces already built, and tagMillis is the start
        // of the next piece, counted in milliseconds from the sentence start.
        int charOffset = 0;
        int lastWordEndIndex = -1;
        int tagMillis = 0;
        // Both tag forms are found in one left-to-right scan; text that comes before the first tag
        // never becomes a piece, because lastWordEndIndex is still -1 at that point.
        Pattern pattern = Pattern.compile(wordTagRegex + "|" + pairTagRegex);
        Matcher matcher = pattern.matcher(tailStr);
        while (matcher.find()) {
            String tag = matcher.group().trim();
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            String wordText = null;
            // wordText is the text between the previous tag and this one, so a tag times the text
            // that precedes it.
            if (lastWordEndIndex > 0 && startIndex > 0 && startIndex > lastWordEndIndex) {
                wordText = tailStr.substring(lastWordEndIndex, startIndex);
            }
            if (!tag.contains(",")) {
                Pattern p = Pattern.compile("\\d+");
                Matcher m = p.matcher(tag);
                if (m.find()) {
                    // This local variable hides the field of the same name; the field is set only
                    // once the scan ends.
                    int duration = Integer.valueOf(m.group().trim());
                    if (wordText != null) {
                        LrcWord wordItem = new LrcWord();
                        wordItem.setText(wordText);
                        wordItem.setDuration(duration);
                        wordItem.setStartTime(tagMillis);
                        wordItem.setTextOffset(charOffset);
                        words.add(wordItem);
                        charOffset += wordText.length();

                        // Tracing "<0>Hel<300>lo<200>": "Hel" gets start 0, duration 300 and
                        // offset 0, and "lo" gets start 300, duration 200 and offset 3, so the
                        // sentence duration is 500.
                        tagMillis += duration;
                    }
                }
            } else {
                // In "<a,b>", a is used as the duration of the text before the tag and b as the
                // duration of the text after it.
                String pairStartTime = tag.substring(tag.indexOf("<") + 1, tag.indexOf(",")).trim();
                String pairDuration = tag.substring(tag.indexOf(",") + 1, tag.indexOf(">")).trim();
                // The trailing text becomes a piece only when no further '<' follows it, that is,
                // only after the last tag.
                String endWord = tailStr.substring(endIndex, tailStr.length());
                if (endWord != null && !endWord.contains("<")) {
                    endWord = tailStr.substring(endIndex, tailStr.length());
                } else {
                    endWord = null;
                }

                // Tracing "<0,0>Hel<300,200>lo": at the second tag "Hel" gets duration 300
                // starting at 0, then "lo" gets duration 200 starting at 300.
                if (wordText != null) {

                    LrcWord wordItem = new LrcWord();
                    wordItem.setText(wordText);
                    wordItem.setDuration(Integer.valueOf(pairStartTime));
                    wordItem.setStartTime(tagMillis);
                    wordItem.setTextOffset(charOffset);
                    words.add(wordItem);
                    charOffset += wordText.length();

                    tagMillis += Integer.valueOf(pairStartTime);
                }
                if (endWord != null) {
                    LrcWord wordItem = new LrcWord();
                    wordItem.setText(endWord);
                    wordItem.setDuration(Integer.valueOf(pairDuration));
                    wordItem.setStartTime(tagMillis);
                    wordItem.setTextOffset(charOffset);
                    words.add(wordItem);
                    tagMillis += Integer.valueOf(pairDuration);
                }
            }

            if (endIndex > 0) {
                lastWordEndIndex = endIndex;
            }

        }
        // The sentence duration is the sum of all piece durations, and it is 0 when the text has
        // no timing tags.
        duration = tagMillis;
    }

    public int compareStartTime(LrcSentence other) {
        // The result is negative when this sentence starts earlier; the long difference is cast to
        // int.
        return (int) (startTime - other.startTime);
    }

    @Override
    public String toString() {
        return "Sentence{"
                + "strStartTime='"
                + timeTag
                + '\''
                + ", startTime="
                + startTime
                + ", content='"
                + content
                + '\''
                + '}';
    }

}

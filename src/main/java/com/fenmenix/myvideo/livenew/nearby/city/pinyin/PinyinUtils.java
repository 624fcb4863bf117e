/*
 * Reduces a space-separated pinyin string to the first letter of each syllable, keeping case; null
 * or blank input gives an empty string.
 */
package com.fenmenix.myvideo.livenew.nearby.city.pinyin;

public class PinyinUtils {

    /**
     * 拼音的首字母：以空格分隔的每个音节取第一个字母，如 "bei jing" 得 "bj"
     */
    public static String toPinyinInitials(String pinyin) {
        StringBuilder sb = new StringBuilder();
        if (pinyin == null) {
            return "";
        }
        for (String syllable : pinyin.trim().split("\\s+")) {
            if (syllable.length() > 0) {
                sb.append(syllable.charAt(0));
            }
        }
        return sb.toString();
    }
}

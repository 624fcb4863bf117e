/*
 * Builds the letter list for TouchScrollBar.setData: a new list of the 26 single-letter strings A
 * to Z, in order, on each call.
 */
package com.fenmenix.myvideo.widget.sideBar;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边索引栏的数据
 */
public final class SideBarHelper {

    private SideBarHelper() {
    }

    /** 索引字母 A 到 Z */
    public static List<String> createIndicatorData(Context context) {
        List<String> letters = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        return letters;
    }
}

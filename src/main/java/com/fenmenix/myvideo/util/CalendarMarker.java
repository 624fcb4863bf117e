/*
 * Holds a color and a count that are set once in the constructor. The DayMarker getters return
 * them unchanged, and nothing in the class modifies them afterwards.
 */
package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.util.calendar.flexiblecalendar.model.DayMarker;

public class CalendarMarker implements DayMarker {
    private int color;
    private int count;

    /**
     * @param color 背景色
     * @param count 数量
     */
    public CalendarMarker(int color, int count) {
        this.color = color;
        this.count = count;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getCount() {
        return count;
    }
}

/*
 * Immutable value for the calendar's Event interface: a color and a count, set once in the
 * constructor and returned unchanged by the getters.
 */
package com.fenmenix.myvideo.util;

import com.fenmenix.myvideo.util.p_v.flexiblecalendar.entity.Event;

/**
 * CustomEvent For Event Interface
 */
public class CustomEvent implements Event{

    private int color;
    private int count;

    public CustomEvent(int color, int count) {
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

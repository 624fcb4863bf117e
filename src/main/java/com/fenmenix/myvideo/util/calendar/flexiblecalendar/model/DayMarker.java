package com.fenmenix.myvideo.util.calendar.flexiblecalendar.model;

/** A mark drawn on a calendar day: its colour and how many there are. */
public interface DayMarker {

    int getColor();

    int getCount();
}

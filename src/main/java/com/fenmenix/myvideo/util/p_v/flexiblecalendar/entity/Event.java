package com.fenmenix.myvideo.util.p_v.flexiblecalendar.entity;

/** An event shown on a calendar day: its colour and how many there are. */
public interface Event {

    int getColor();

    int getCount();
}

/*
 * Serializable configuration for the opening screen: a picture version, a music status,
 * advertisement images whose start and end times are text, a streamAndroid setting and a list of
 * praise icons. formatTime turns those text timestamps into epoch milliseconds.
 */
package com.fenmenix.myvideo.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;


public class OpenScreenConfigEntity implements Serializable {


    public String picVer;

    public int musicStatus;

    public List<AdvertisementImg> advImage;

    /**
     * The only private field; it is reached through getG and setG.
     */
    private String g;

    public StreamAndroid streamAndroid;

    public List<String> praiseIcon;

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public StreamAndroid getStreamAndroid() {
        return streamAndroid;
    }

    public void setStreamAndroid(StreamAndroid streamAndroid) {
        this.streamAndroid = streamAndroid;
    }

    /**
     * Parses text in "yyyy-MM-dd HH:mm:ss" form in the default time zone and returns epoch
     * milliseconds. Text that fails to parse prints a stack trace and returns 0, so a result of 0
     * means no usable time. Each call builds a new formatter, so no SimpleDateFormat state is
     * shared between calls.
     */
    public static long formatTime(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long startTime = 0;
        try {
            startTime = dateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startTime;
    }


    public static class AdvertisementImg implements Serializable {
        /**
         * The times stay as strings; pass them through formatTime before comparing them.
         */
        public String endTime;
        public String id;
        public String imgUrl;
        public String operation;
        public String redirectUrl;
        public String startTime;
        public String targetid;
        public String title;

    }
}

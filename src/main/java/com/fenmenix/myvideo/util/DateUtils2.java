/*
 * Formats and compares dates as day-level strings, mostly in the yyyy.MM.dd pattern held in one
 * shared SimpleDateFormat, plus year-month and month-day-time strings built by hand from Calendar
 * fields. Calendar.getInstance and the formatter use the device's default time zone, but
 * relativeDayLabel computes its day boundaries for fixed UTC+8.
 */
package com.fenmenix.myvideo.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * Formatting today and parsing it back gives local midnight and drops the time of day.
     * Calendar.add then shifts by offSet days and rolls across month and year ends, so -1 gives
     * yesterday's string and 0 gives today's.
     */
    public static String getDateOffset(int offSet) {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            date = dateFormat.parse(getToday());
        } catch (Exception e) {
        }
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, offSet);

        return dateFormat.format(calendar.getTime());
    }

    public static String getToday() {

        return dateFormat.format(new Date());
    }


    /**
     * 输入时间戳，返回格式为“年-月”的字符串，如2000-02
     * @param times
     * @return
     */
    public static String formatYearMonth(String times){
        // Null or empty input gives an empty string; other non-numeric text makes Long.valueOf
        // throw NumberFormatException.
        if (TextUtils.isEmpty(times)) {
            return "";
        }
        Calendar calendar  =  Calendar.getInstance();

            calendar.setTimeInMillis(Long.valueOf(times));
            // Calendar months are 0-based, hence the +1. Months up to 9 get a leading zero, so
            // March gives 03 and November gives 11.
            String result = "" + calendar.get(Calendar.YEAR) + "-"
                    + ((calendar.get(Calendar.MONTH) + 1) > 9 ? (calendar.get(Calendar.MONTH) + 1) : ("0" + (calendar.get(Calendar.MONTH) + 1)));

            return result;
    }

    /**
     * 得到“2月7日12:20”格式
     * @param times
     * @return
     */
    public static String formatMonthDayTime(long times) {

        Calendar calendar  =  Calendar.getInstance();

        calendar.setTimeInMillis(times);
        // Only the minutes are zero-padded: 9:05 on day 7 of month 2 gives 2月7日9:05, with the hour
        // unpadded.
        String result = ""
                + (calendar.get(Calendar.MONTH) + 1) + "月"
                + calendar.get(Calendar.DAY_OF_MONTH) + "日"
                + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                + (calendar.get(Calendar.MINUTE) > 9 ? calendar.get(Calendar.MINUTE) : ("0" + calendar.get(Calendar.MINUTE)));

        return result;
    }

    public static String relativeDayLabel(long time) {
        long todayStartTime = System.currentTimeMillis();
        // Flooring the UTC+8 wall-clock time to a multiple of 24 h gives the instant of
        // midnight in UTC+8.
        long todayGMT8Time = todayStartTime - (todayStartTime + (8 * 3600_000)) % (24 * 3600000);

        long yesterdayGMT8Time = todayGMT8Time - (24 * 3600000);
        // Any time at or after today's UTC+8 midnight, including future times, is 今天, and times
        // from yesterday's midnight up to then are 昨天. For example, with the UTC+8 clock at 09:30,
        // todayGMT8Time is now minus 9.5 h and yesterday starts 24 h earlier; anything older is
        // formatted as yyyy.MM.dd.
        if (time - todayGMT8Time >= 0) {
            return "今天";
        } else if (time - yesterdayGMT8Time >= 0) {
            return "昨天";
        } else {
            return dateFormat.format(new Date(time));
        }
    }

    public static long parseDateToMillis(String date) throws ParseException {

         // Expects the yyyy.MM.dd pattern and returns local midnight of that day; text that does
         // not begin with such a date throws ParseException.
         return  dateFormat.parse(date).getTime();

    }
}

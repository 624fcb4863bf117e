/*
 * Formats dates as yyyy.MM.dd in the default time zone, either for today or for today plus a given
 * number of days.
 */
package com.fenmenix.myvideo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	private static String dateformat = "yyyy.MM.dd";
	/**
	 * 返回几天后的日期
	 * @param date 天数
	 */
	  public static String getAfterDay(int date){  
	        Calendar c = Calendar.getInstance();  
	        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
	        Date date1 = null;
	        try {
	        	 // Round-tripping today through the formatter drops the time of day, so the
	        	 // calendar starts at midnight; Calendar.add then rolls across months and years,
	        	 // and a negative count goes back.
	        	 date1 = sdf.parse(DateUtils.getNowTime());
	        } catch (Exception e) {
	        	
	        }
	        c.setTime(date1);  
	        c.add(Calendar.DATE, date);
	        return sdf.format(c.getTime());  
	    }  
	
	public static String getNowTime() {
	    Date now = new Date();
	    SimpleDateFormat dateFormat = new SimpleDateFormat(dateformat);
	    return dateFormat.format(now);
	  }

}

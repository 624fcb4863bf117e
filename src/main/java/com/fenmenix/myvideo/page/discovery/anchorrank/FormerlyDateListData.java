/*
 * Models the reply that lists past periods for the day, week, month and quarter rankings. Each
 * ranking type holds a list of periods, and each period has a name and a start date. Nothing here
 * assigns a field, so any getter may return null.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import java.util.List;

/**
 * 往期榜日期 (/api/rank/getFormerlyDateList): the past periods of each ranking type.
 */
public class FormerlyDateListData {

    private DateTypeBean day;
    private DateTypeBean week;
    private DateTypeBean month;
    private DateTypeBean quarter;

    public DateTypeBean getDay() {
        return day;
    }

    public DateTypeBean getWeek() {
        return week;
    }

    public DateTypeBean getMonth() {
        return month;
    }

    public DateTypeBean getQuarter() {
        return quarter;
    }

    public static class DateTypeBean {
        private List<DateListBean> dateList;

        public List<DateListBean> getDateList() {
            return dateList;
        }
    }

    public static class DateListBean {
        private String name;
        /**
         * Kept as a plain string; nothing here parses it.
         */
        private String startDate;

        public String getName() {
            return name;
        }

        public String getStartDate() {
            return startDate;
        }
    }
}

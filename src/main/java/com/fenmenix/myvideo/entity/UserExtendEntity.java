package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.mvp.ViewMarker;

/**
 * 用户扩展协议的实体
 */
public class UserExtendEntity implements ViewMarker{

    /**
     * Static nested, so it can be built without a UserExtendEntity instance.
     */
    public static class DataBean implements ViewMarker{
        /**
         * timestamp : 1479949766911
         * subtype : system
         * reserve_number : 3003
         * details : 房间信息的 JSON 字符串
         */

        private long timestamp;
        private String subtype;
        /**
         * Kept as a String even though the sample shows a numeric value.
         */
        private String reserve_number;
        private String reserve_string;
        /**
         * Stored as raw text; any JSON inside it is not parsed here.
         */
        private String details;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getSubtype() {
            return subtype;
        }

        public void setSubtype(String subtype) {
            this.subtype = subtype;
        }

        public String getReserve_number() {
            return reserve_number;
        }

        public void setReserve_number(String reserve_number) {
            this.reserve_number = reserve_number;
        }

        public String getReserve_string() {
            return reserve_string;
        }

        public void setReserve_string(String reserve_string) {
            this.reserve_string = reserve_string;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        /**
         * Output begins "DataBean{, timestamp=" and then lists all five fields in declaration
         * order, with the strings in quotes.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("DataBean{");
            sb.append(", timestamp=").append(timestamp);
            sb.append(", subtype='").append(subtype).append('\'');
            sb.append(", reserve_number='").append(reserve_number).append('\'');
            sb.append(", reserve_string='").append(reserve_string).append('\'');
            sb.append(", details='").append(details).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}

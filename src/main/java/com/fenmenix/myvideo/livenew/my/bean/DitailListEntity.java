/*
 * Holds the income and expense records that IncomeFragment appends to its adapter; every record
 * field is a string.
 */
package com.fenmenix.myvideo.livenew.my.bean;

import java.util.List;

/**
 * 收支明细（/api/pay/getOrderRecord）
 */
public class DitailListEntity {

    public List<DitailEntity> objs;

    public static class DitailEntity {
        public String title;
        public String datetime;
        public String desc;
        public String fromQty;
        public String toQty;
        public String orderNo;
    }
}

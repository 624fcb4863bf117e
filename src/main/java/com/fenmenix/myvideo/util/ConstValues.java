/*
 * Upper bounds on shown like counts: seven digits in paged lists, six in detail.
 */
package com.fenmenix.myvideo.util;

public class ConstValues {
    /**分页的点赞数的最大值*/
    public static final long MAX_PAGE_PRAISE_COUNT = 9999999;
    /**详情中点赞数的最大值*/
    public static final long MAX_DETAIL_PRAISE_COUNT = 999999;
}

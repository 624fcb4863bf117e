package com.fenmenix.myvideo.utils;

/**
 * 常量类
 *
 */
public class ConstValues {
	/**
	 * 主页点赞显示的最大数
	 */
	public static final long MAX_PAGE_PRAISE_COUNT = 9999999;

	/**
	 * 详情页点赞显示的最大数
	 */
	public static final long MAX_DETAIL_PRAISE_COUNT = 999999;

}

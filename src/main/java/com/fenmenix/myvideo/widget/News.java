package com.fenmenix.myvideo.widget;

/**
 * 节目列表的一项
 */
public class News {
}

/*
 * Shared constants: the string values "1" to "6" and the tab indices that showFragment switches on
 * (home 0, mine 1), plus a third index, 2.
 */
package com.fenmenix.myvideo.livenew;

public class MainPageConstants {
    public  static final String VALUE_1="1";
    public  static final String VALUE_2="2";
    public  static final String VALUE_3="3";
    public  static final String VALUE_4="4";
    public  static final String VALUE_5="5";
    public  static final String VALUE_6="6";
    public static final int TAB_HOME = 0;       //点击首页
    public static final int TAB_MINE = 1;       //点击我的
    public static final int TAB_THIRD = 2;

}

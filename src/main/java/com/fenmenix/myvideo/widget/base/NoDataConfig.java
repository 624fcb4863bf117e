/*
 * A plain holder of public, mutable settings for a no-data or error view: text, button size, icon
 * and flags, with errorStatus preset and ERROR a shared constant.
 */
package com.fenmenix.myvideo.widget.base;

/**
 * Nodata配置
 */

public class NoDataConfig{
    public static final int ERROR = 0x1F4;
    public int type;
    public String noDataTvStr;//提示文字
    public String noDataBtnStr;//button的文字
    public int noDataBtnWidth;//button的宽
    public int noDataBtnHeight;//button的高
    public int noDataIvResId;//icon的图片资源id
    public int noDataIvSize;//icon的大小
    public boolean isError;//是否为error的状态
    public boolean isHasHead;//是否有头布局
    public int errorStatus = 0x100;
}

package com.fenmenix.myvideo.entity;

/**
 * 横竖屏数据
 */
public class HLVData {

    /**
     * isVip uses "1" and "2", not true/false, so compare as Strings.
     */
    public String isVip;//1为会员2非会员（是否是VIP标志位）
    public String name;//主播名称
    public String id;
    public String pic;//主播头像
}

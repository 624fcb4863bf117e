/*
 * Describes one cell of the profile grid: a label, an icon resource id, an optional value and a
 * flag for whether that value is shown. creatList builds a fixed list of six cells. Only the first
 * three take the passed values and have the flag set. The last three get a null value, the flag
 * cleared and, like the others, icon id 0.
 */
package com.fenmenix.myvideo.livenew.my.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料页九宫格中的一项：名称、图标、数值（金豆、金币、草莓显示数值）
 */
public class PersonInfoItem {

    private String name;
    private int resid;
    public String value;
    private boolean isshow;

    public PersonInfoItem(String name, int resid, String value, boolean isshow) {
        this.name = name;
        this.resid = resid;
        this.value = value;
        this.isshow = isshow;
    }

    /**
     * 顺序与点击位置对应：0 金豆，1 金币，2 草莓，3 等级，4 主播等级，5 认证
     */
    public static List<PersonInfoItem> creatList(String beans, String gold, String berries) {
        List<PersonInfoItem> list = new ArrayList<>();
        list.add(new PersonInfoItem("金豆", 0, beans, true));
        list.add(new PersonInfoItem("金币", 0, gold, true));
        list.add(new PersonInfoItem("草莓", 0, berries, true));
        list.add(new PersonInfoItem("等级", 0, null, false));
        list.add(new PersonInfoItem("主播等级", 0, null, false));
        list.add(new PersonInfoItem("认证", 0, null, false));
        return list;
    }

    public String getName() {
        return name;
    }

    public int getResid() {
        return resid;
    }

    public String getValue() {
        return value;
    }

    public boolean isshow() {
        return isshow;
    }
}

package com.fenmenix.myvideo.entity;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the JVM derives one from the class shape.
 * Adding or changing a field stops earlier serialized copies from reading back.
 */
public class Medal implements Serializable {
    public String align;
    public String largeName;
    public String smallName;
    public String smallPic;
    public String mediumName;
    /**     effects: 颜色：红色|紫色|绿色   字体大小：18|13	 境界：0x[境界编号]:[境界颜色]|5x:红色   界:0|5
     *       0:黄色   1：蓝色   2:紫色   3:绿色  4:红色    5:金色
     */
    public String effects;
    public int isShow;
    public int type;
    public String name;
    public int id;
    public String largePic;
    public String mediumPic;
    public String medalSpace;
}

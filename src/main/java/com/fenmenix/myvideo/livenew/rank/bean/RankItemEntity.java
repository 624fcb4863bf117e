/*
 * One ranking row that pairs a left entry carrying coins with a right entry carrying beans.
 */
package com.fenmenix.myvideo.livenew.rank.bean;

public class RankItemEntity {
    public String leftId;
    public String leftName;
    public String leftAvatar;
    public String leftCoins;
    public String rightId;
    public String rightName;
    public String rightAvatar;
    public String rightBeans;
}

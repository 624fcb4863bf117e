/*
 * Holds one activity ranking row: its index, the user as UserInfoData and the gift count, the
 * index and count kept as Strings.
 */
package com.fenmenix.myvideo.entity;

public class LiveActivityRankEntity {

    public String index;
    public UserInfoData infoData;

    public String giftNum;

    @Override
    public String toString() {
        return "LiveActivityRankEntity{" +
                "index='" + index + '\'' +
                ", infoData=" + infoData +
                ", giftNum='" + giftNum + '\'' +
                '}';
    }
}

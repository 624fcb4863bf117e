/*
 * One leaderboard row: a user's gift number, kept as a string, paired with their UserInfoData;
 * toString prints both.
 */
package com.fenmenix.myvideo.entity;

public class LiveRankEntity {
    public String giftNumber;
    public UserInfoData userInfo;

    @Override
    public String toString() {
        return "LiveRankEntity{" +
                "giftNumber='" + giftNumber + '\'' +
                ", userInfo=" + userInfo +
                '}';
    }
}

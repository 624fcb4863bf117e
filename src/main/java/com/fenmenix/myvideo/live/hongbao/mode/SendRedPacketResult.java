/*
 * Plain public-field holder describing a red packet that was sent: its id, amount, creator,
 * blessing, room, type and total count, with a toString that prints the fields in one line.
 */
package com.fenmenix.myvideo.live.hongbao.mode;

public class SendRedPacketResult {
    // 发送红包唯一ID
    public String id;
    public long luckyAmount;
    // 发送红包的主播ID
    public String creatorId;
    //红包的祝福语
    public String luckyBlessing;
    // 所在的直播房间
    public String roomId;
    // 红包的类型
    public int luckyType;
    // 红包的总数量
    public int luckySum;

    @Override
    public String toString() {
        return "SendRedPacketResult{" +
                "id='" + id + '\'' +
                ", luckyAmount=" + luckyAmount +
                ", creatorId='" + creatorId + '\'' +
                ", luckyBlessing='" + luckyBlessing + '\'' +
                ", roomId='" + roomId + '\'' +
                ", luckyType=" + luckyType +
                '}';
    }
}

/*
 * Plain data holder for the result of opening a red packet: who opened it, which packet, the
 * amount and success or failure reason.
 */
package com.fenmenix.myvideo.live.hongbao.mode;

public class OpenRedPacketResult {

    // 当前开奖用户Id
    public String userId;

    // 当前开奖类型
    public int luckyType;

    // 当前打开红包的ID
    public String luckyId;

    // 领取明细ID
    public long luckyDetailId;

    // 当前开奖类型对应的数额
    public int openAmount;

    public String openOrder;
    // 开奖是否成功
    public boolean isSuccess;
    // 失败的理由
    public String failReason;

}

package com.fenmenix.myvideo.entity;

import java.util.List;

/**
 * Sign-in summary: consecutive days, per-day details, total points and user id, with numbers kept
 * as strings.
 */
public class SignEntity {

    public String continueNum;
    /**
     * 签到明细集合
     */
    public List<SignDetailsListEntity> sign;
    /**
     * 签到积分总和
     */
    public String integralSum;
    public String userId;
}

package com.fenmenix.myvideo.livenew.my.bean;

/**
 * 认证状态（/api/certificate/queryStatus）
 */
public class CertificationState {

    /**
     * 0 未认证，1 认证成功，2 认证中，3 认证失败
     */
    public int certifyStatus;

    /**
     * 认证失败原因
     */
    public String rejectReason;
}

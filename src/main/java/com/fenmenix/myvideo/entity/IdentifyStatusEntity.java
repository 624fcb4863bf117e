package com.fenmenix.myvideo.entity;

/**
 * 实名认证返回的结果实体类
 */
public class IdentifyStatusEntity {
    /*是否已经进行实名认证
     */
    public String isExist;
    /*通过还是失败
     */
    public String status;
    /*未通过的原因
     */
    public String reason;
}

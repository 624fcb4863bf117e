package com.fenmenix.myvideo.livenew.privatechat;

/**
 * 是否已关注对方（/api/attention/isAttention）
 */
public class IsAttention {

    /**
     * 0 未关注，1 已关注，2 互相关注
     */
    public int isAttention;
}

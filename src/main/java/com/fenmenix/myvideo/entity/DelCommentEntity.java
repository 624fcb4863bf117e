/*
 * Response whose result is a single string.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.entity.BaseEntity;

/**
 * 删除评论
 */
public class DelCommentEntity extends BaseEntity {

    public String result;

}

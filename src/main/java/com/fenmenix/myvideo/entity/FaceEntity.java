package com.fenmenix.myvideo.entity;

/**
 * 表情
 */

public class FaceEntity {
}

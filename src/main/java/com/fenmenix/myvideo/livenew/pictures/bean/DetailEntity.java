/*
 * Plain data holder for one post's detail. The outer object wraps a VideoDetail, which carries
 * counts, state flags and a nested User for the author, all as public fields with no checks.
 */
package com.fenmenix.myvideo.livenew.pictures.bean;

/**
 * 动态（视频/图片）详情结果
 */
public class DetailEntity {

    public VideoDetail videoDetail;

    public static class VideoDetail {
        /**
         * 动态 id（数字字符串）
         */
        public String id;
        /**
         * 动态类型：2 视频，3 单图，6 多图
         */
        public int type;
        /**
         * 封面/图片地址，多图以逗号分隔
         */
        public String videoPic;
        public String description;
        /**
         * 发布时间（毫秒数字符串）
         */
        public String publishTime;
        /**
         * 1 已点赞
         */
        public int praise;
        public int praiseCount;
        /**
         * 1 已收藏
         */
        public int favorite;
        public int shareCount;
        public int evaluationCount;
        /**
         * Nested author; its three strings are stored as given, with no format enforced here.
         */
        public User user;
    }

    public static class User {
        public String id;
        public String name;
        public String pic;
    }
}

package com.fenmenix.myvideo.livenew.nearby.entity;

import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的一条动态（/api/nearby/dynamic）
 */
public class TrackEntity {

    private long id;
    /**
     * 动态类型：2 视频，3 单图，5 直播，6 多图
     */
    private String type;
    private String roomId;
    private String coverPic;
    private String description;
    private String city;
    private String distance;
    private long publishTime;
    /**
     * 1 已点赞
     */
    private int praise;
    private int praiseCount;
    private int evaluationCount;
    private int shareCount;
    /**
     * 1 已收藏
     */
    private int pavorite;
    private User user;
    private List<Evaluation> evaluation;

    /**
     * 在列表中的位置（本地使用）
     */
    private transient int positionInAdapter;
    /**
     * 拆分后的图片地址（本地缓存）
     */
    private transient String[] imageUrlArrayTemp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCity() {
        return city;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public boolean isLiked() {
        return praise == 1;
    }

    public void setLiked(boolean liked) {
        this.praise = liked ? 1 : 0;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getEvaluationCount() {
        return evaluationCount;
    }

    public void setEvaluationCount(int evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public boolean isPavorite() {
        return pavorite == 1;
    }

    public void setPavoriteByBoolean(boolean pavorite) {
        this.pavorite = pavorite ? 1 : 0;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Evaluation> getEvaluation() {
        return evaluation;
    }

    /**
     * 用关注动态接口返回的评论替换本条的评论
     */
    public void setEvaluationByOther(List<FirstPageAttentionListEntity.EvaluationEntity> others) {
        if (others == null) {
            evaluation = null;
            return;
        }
        List<Evaluation> list = new ArrayList<>();
        for (FirstPageAttentionListEntity.EvaluationEntity other : others) {
            Evaluation e = new Evaluation();
            e.content = other.content;
            e.creatorName = other.creatorName;
            e.targetName = other.targetName;
            list.add(e);
        }
        evaluation = list;
    }

    public int getPositionInAdapter() {
        return positionInAdapter;
    }

    public void setPositionInAdapter(int positionInAdapter) {
        this.positionInAdapter = positionInAdapter;
    }

    public String[] getImageUrlArrayTemp() {
        return imageUrlArrayTemp;
    }

    public void setImageUrlArrayTemp(String[] imageUrlArrayTemp) {
        this.imageUrlArrayTemp = imageUrlArrayTemp;
    }

    public static class User {
        private long id;
        private String name;
        private String pic;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    public static class Evaluation {
        private String content;
        private String creatorName;
        private String targetName;

        public String getContent() {
            return content;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getTargetName() {
            return targetName;
        }
    }
}

/*
 * Holds one comment entry for display: the sending user, the text, and colour strings for the
 * text, the message bubble background, the user name and system messages, plus a message type. All
 * of these are public fields set by one of two constructors, which differ only in whether the
 * bubble background colour is given. A list of content segments is kept apart from them; it is
 * attached after construction through the setter and read back through the getter.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.util.HtmlContentParser;

import java.util.List;

/**
 * 评论信息单条数据实体类
 */

public class CommentEntity {

    public AudienceEntity user;//用户信息
    public String commentContent; //评论内容
    public String isYourself; //本人发的 true false
    public String commentColor; //评论内容字体颜色
    public String commentBGColor; //评论消息框背景色
    public String userNameColor;//用户名颜色
    public String systemMessage; //系统消息的rgb color
    public String messageType; //消息类型

    /**
     * Neither constructor sets this, so getContentList returns null until setContentList has been
     * called.
     */
    private List<HtmlContentParser.ContentSegment> mContentList;

    /**
     * Seven-argument form that leaves commentBGColor null, so a caller that needs a bubble
     * background must use the eight-argument constructor or set the public field afterwards.
     */
    public CommentEntity(AudienceEntity user, String commentContent,
                         String isYourself, String commentColor, String userNameColor,
                         String systemMessage, String messageType) {
        this.user = user;
        this.commentContent = commentContent;
        this.isYourself = isYourself;
        this.commentColor = commentColor;
        this.userNameColor = userNameColor;
        this.systemMessage = systemMessage;
        this.messageType = messageType;
    }

    public CommentEntity(AudienceEntity user, String commentContent,
                         String isYourself, String commentColor, String commentBGColor, String userNameColor,
                         String systemMessage, String messageType) {
        this.user = user;
        this.commentContent = commentContent;
        this.isYourself = isYourself;
        this.commentColor = commentColor;
        this.commentBGColor = commentBGColor;
        this.userNameColor = userNameColor;
        this.systemMessage = systemMessage;
        this.messageType = messageType;
    }

    public List<HtmlContentParser.ContentSegment> getContentList() {
        return mContentList;
    }

    public void setContentList(List<HtmlContentParser.ContentSegment> contentList) {
        mContentList = contentList;
    }

    /**
     * Debug text for logs; string fields are wrapped in single quotes and user is printed through
     * its own toString.
     */
    @Override
    public String toString() {
        return "CommentEntity{" +
                "user=" + user +
                ", commentContent='" + commentContent + '\'' +
                ", isYourself='" + isYourself + '\'' +
                ", commentColor='" + commentColor + '\'' +
                ", userNameColor='" + userNameColor + '\'' +
                ", systemMessage='" + systemMessage + '\'' +
                '}';
    }
}

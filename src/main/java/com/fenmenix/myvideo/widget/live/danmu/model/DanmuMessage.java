/*
 * Carries one chat message to DanmuControl.showDanmu. showNickName, true by default, picks the
 * branch that prefixes the sender's label, and a textColor of 0 is drawn white.
 */
package com.fenmenix.myvideo.widget.live.danmu.model;

public class DanmuMessage {
    /**
     * 消息的发送者 id
     */
    public String userId;
    /**
     * 发送者头像
     */
    public String avatarUrl;
    /**
     * 发送者的昵称
     */
    public String nickName;
    /**
     * 是否显示发送者的昵称
     */
    public boolean showNickName = true;
    /**
     * 消息的正文
     */
    public CharSequence content;

    /**
     * 贵族等级ID
     */
    public int nobilityId;
    /**
     * 贵族等级Name
     */
    public String nobilityName;
    /**
     * 等级
     */
    public int levelId;
    /**
     * 弹幕的文字颜色
     */
    public int textColor;
}

/*
 * One private chat record extending BaseModel. Its sender, dialog, content and display fields are
 * all public.
 */
package com.fenmenix.myvideo.entity;

import com.fenmenix.myvideo.widget.base.BaseModel;

public class PrivateChatEntity extends BaseModel{

    public String userId;

    public String content;

    public String userPic;

    public String targetUrl;

    public String userName;

    public String dialogId;

    public String dialogUserId;

    public String createTime;

    public int type;

    public String lv;

    public String prefix;

    public String mname;

    public String readStatus;

    /**
     * Only userId and dialogUserId have accessors. They read and write the same public fields, so
     * direct field access and the accessors always agree.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDialogUserId() {
        return dialogUserId;
    }

    public void setDialogUserId(String dialogUserId) {
        this.dialogUserId = dialogUserId;
    }

}

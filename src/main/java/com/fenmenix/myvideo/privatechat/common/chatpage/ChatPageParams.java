/*
 * Carries the state of one chat page between the presenter and the fragment. It holds the partner
 * id and title, the loaded message batch, a pending message to append, the top bar state, an error
 * text, the page type with its target URL, and a refresh flag. fromIntent builds the first
 * instance from the launch extras.
 */
package com.fenmenix.myvideo.privatechat.common.chatpage;

import android.content.Intent;

import com.fenmenix.myvideo.entity.PrivateChatEntity;

import java.util.List;

public class ChatPageParams {
    private String title;
    private String dialogUserId;
    private List<PrivateChatEntity> messages;
    private PrivateChatEntity pendingMessage;
    /**
     * Boxed, so it stays null until setTopBarState is called; updateTopBar shows the top bar only
     * for the value 0.
     */
    private Integer topBarState;
    private String errorMessage;
    /**
     * Type 1 hides the fragment's input area and is the only type for which fromIntent reads
     * targetUrl.
     */
    public int type;
    public String targetUrl;
    private boolean needRefresh ;//是否需要刷新

    public boolean getNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setDialogUserId(String dialogUserId){
        this.dialogUserId = dialogUserId;
    }

    public String getDialogUserId(){
        return this.dialogUserId;
    }

    public void setMessages(List<PrivateChatEntity> messages) {
        this.messages = messages;
    }

    public List<PrivateChatEntity> getMessages() {
        return messages;
    }

    public static ChatPageParams fromIntent(Intent intent){
        // Returns null for a null intent. The dialogUserName extra becomes the title, and type is
        // 0 when the extra is absent. targetUrl is read only for type 1, so for any other type it
        // stays null.
        if(intent==null) return null;
        String dialogUserId = intent.getStringExtra("dialogUserId");
        ChatPageParams params = new ChatPageParams();
        params.setDialogUserId(dialogUserId);
        String dialogUserName = intent.getStringExtra("dialogUserName");
        params.setTitle(dialogUserName);
        int type = intent.getIntExtra("type", 0);
        params.setType(type);
        if(type==1){
            String targetUrl = intent.getStringExtra("targetUrl");
            params.setTargetUrl(targetUrl);
        }
        return params;
    }

    public PrivateChatEntity getPendingMessage() {
        return pendingMessage;
    }

    public void setPendingMessage(PrivateChatEntity pendingMessage) {
        this.pendingMessage = pendingMessage;
    }


    public Integer getTopBarState() {
        return topBarState;
    }

    public void setTopBarState(Integer topBarState) {
        this.topBarState = topBarState;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}

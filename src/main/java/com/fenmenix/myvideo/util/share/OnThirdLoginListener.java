/*
 * Gives empty bodies for the three UmengUtil.ThirdLoginListener callbacks, so subclasses override
 * only the ones they need.
 */
package com.fenmenix.myvideo.util.share;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方登录回调抽象类
 */
public abstract class OnThirdLoginListener implements UmengUtil.ThirdLoginListener {

    @Override
    public void oauthComplete(Bundle value, SHARE_MEDIA platform) {
    }

    @Override
    public void getInfoComplete(int status, Map<String, Object> map) {
    }

    @Override
    public void allComplete() {
    }
}

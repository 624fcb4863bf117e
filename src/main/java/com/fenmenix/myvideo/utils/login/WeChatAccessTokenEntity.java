/*
 * Holds the fields of a WeChat access-token reply, one public field for each reply key.
 */
package com.fenmenix.myvideo.utils.login;

/** The WeChat access token answer of a WeChat sign-in. */
public class WeChatAccessTokenEntity {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;

    @Override
    public String toString() {
        // Leaves out access_token and refresh_token, so logging this object does not print either
        // token.
        return "WeChatAccessTokenEntity{openid='" + openid + "', expires_in=" + expires_in
                + ", scope='" + scope + "', unionid='" + unionid + "'}";
    }
}

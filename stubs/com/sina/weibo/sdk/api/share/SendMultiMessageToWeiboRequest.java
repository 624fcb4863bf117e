// Stand-in for the Sina Weibo SDK (not served): no Weibo client here; sign-in and share answer cancelled.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}

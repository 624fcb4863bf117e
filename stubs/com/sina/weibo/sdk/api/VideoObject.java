// Stand-in for the Sina Weibo SDK (not served): no Weibo client here; sign-in and share answer cancelled.
package com.sina.weibo.sdk.api;

public class VideoObject extends BaseMediaObject {
    public String defaultText;
}

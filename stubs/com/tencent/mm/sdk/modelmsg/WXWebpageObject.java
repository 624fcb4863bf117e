// Stand-in for the old WeChat SDK (not served): no WeChat client here, so requests are not sent (sendReq answers false).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}

// Stand-in for the old WeChat SDK (not served): no WeChat client here, so requests are not sent (sendReq answers false).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}

// Stand-in for the old WeChat SDK (not served): no WeChat client here, so requests are not sent (sendReq answers false).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}

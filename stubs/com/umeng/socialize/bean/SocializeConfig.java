// Stand-in for the old Umeng social SDK (not served): the config of a UMSocialService; it holds
// no SSO handler, since no sign-in runs through this stand-in.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}

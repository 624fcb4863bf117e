// Stand-in for the old Umeng social SDK (not served): an SSO handler; no sign-in is pending here,
// so a result handed back ends as cancelled.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // no sign-in was started through this stand-in: nothing to deliver
    }
}

// Stand-in for the Umeng social share SDK (not served): the Weibo share callback screen. No share
// runs through this stand-in, so there is no result to hand on: the screen just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

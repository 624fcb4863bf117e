// Stand-in for the Umeng social share SDK (not served): no share or sign-in ever completes here,
// so there is never a pending result for onActivityResult to deliver.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no share or sign-in was started through this stand-in: nothing to deliver
    }
}

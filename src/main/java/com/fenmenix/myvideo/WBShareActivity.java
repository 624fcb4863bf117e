/*
 * Sina Weibo share callback screen that runs the Umeng callback setup and closes itself if that
 * setup throws any exception.
 */
package com.fenmenix.myvideo;

import android.os.Bundle;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
	
	/**
	 * 新浪分享回调入口Activity，onCreate出现异常时用try...catch..捕获并结束页面
	 */
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       try {
           super.onCreate(savedInstanceState);
       }catch(Exception e) {
           finish();
       }
    }
}

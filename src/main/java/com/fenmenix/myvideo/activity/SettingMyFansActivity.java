/*
 * Shows the "my fans" screen: it loads its layout, finds the top bar and list, gives the bar a
 * title and a back button, and reports the page to Umeng analytics while it is in the foreground.
 */
package com.fenmenix.myvideo.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.TopBar;

/***
 * 我的粉丝界面
 *
 */
public class SettingMyFansActivity extends BaseActivity {
    private TopBar topBar;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_myfans);
        initViews();
        // Must run after initViews, because it uses the topBar field that initViews fills; run
        // first, it would hit a null field.
        setupTopBar();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topbar);
        listView = (ListView) findViewById(R.id.listview_setting_myFans_list);
    }

    /**
     * 初始化TopBar
     */
    private void setupTopBar() {
        topBar.setCenterTextContent(R.string.setting_my_fans);
        topBar.setLeftImageResource(R.drawable.icon_topbar_back);
        topBar.setLeftImageOnClickListener(new FansBackClickListener(this));
    }

    /**
     * 友盟页面统计 开始
     */
    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause so that the analytics can
        // pair the two calls.
        com.umeng.analytics.MobclickAgent.onPageStart("我的粉丝");
    }

    /**
     * 友盟页面统计 结束
     */
    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("我的粉丝");
    }
}

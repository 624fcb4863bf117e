/*
 * Shows a web page whose URL, toolbar title and exit behaviour come from intent extras. before()
 * builds a RefWebView in code and sets it as the content view, which is why layoutID returns 0;
 * init then sets up the toolbar and WebView and loads the URL. Leaving through the toolbar arrow
 * or the back key both go through finish, which opens MainPageActivity afterwards when isBackHome
 * is set.
 */
package com.fenmenix.myvideo.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.RefWebView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

public class WebActivity extends BaseActivity {

    private String url;
    private boolean isBackHome = false;
    private RefWebView mRefWebView;
    @ViewInject(R.id.toolBar)
    private Toolbar toolBar;

    private String pageName = "";

    @Override
    public void before() {
        super.before();

        mRefWebView = new RefWebView(this);
        setContentView(mRefWebView);
    }

    @Override
    public int layoutID() {
        return 0;
    }

    @Override
    public void init() {
        // With no intent, url stays null and pageName stays empty; an absent extra also yields
        // null from getStringExtra.
        if (getIntent() != null){
            url = getIntent().getStringExtra("url");
            isBackHome = getIntent().getBooleanExtra("isBackHome", false);
            pageName = getIntent().getStringExtra("pageName");
        }
        toolBar.setTitle(pageName);
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.mipmap.back_btn);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Links are loaded in this same WebView and true is returned, so navigation stays inside
        // the screen instead of leaving the app.
        mRefWebView.getWebView().getSettings().setJavaScriptEnabled(true);
        mRefWebView.getWebView().setWebViewClient(new WebViewClient() {
            /**
             * 防止加载网页时调起系统浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The refresh layout is switched off so a pull gesture on the page does not trigger a
        // refresh.
        mRefWebView.getRefLayout().setEnabled(false);
        mRefWebView.getWebView().loadUrl(url);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Back closes the screen at once instead of stepping back through the WebView's history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }



    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我拍协议页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我拍协议页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        super.finish();
        if (isBackHome){
            startActivity(new Intent().setClass(this,MainPageActivity.class));
        }
    }
}

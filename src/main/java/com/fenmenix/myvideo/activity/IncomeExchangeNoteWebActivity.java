/*
 * Shows the income-exchange notes as a web page inside a view built in code. before() installs
 * that view as the content, so layoutID returns 0. init loads a fixed URL with JavaScript enabled
 * and turns off pull-to-refresh. The toolbar arrow and the Back key both close the screen.
 */
package com.fenmenix.myvideo.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.net.NetConfig;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.fenmenix.myvideo.widget.materialRefresh.IncomeExchangeNoteRefWebView;

/**
 * Describe: 收益兑换说明页面
 */

public class IncomeExchangeNoteWebActivity extends BaseActivity {

    private IncomeExchangeNoteRefWebView mRefWebView;
    private String url;
    private Toolbar mToolbar;

    @Override
    public void before() {
        super.before();
        // Set as the content view here, so the toolBar that init finds must come from this view's
        // own hierarchy.
        mRefWebView = new IncomeExchangeNoteRefWebView(this);
        setContentView(mRefWebView);
    }

    @Override
    public int layoutID() {
        return 0;
    }

    @Override
    public void init() {
        url = NetConfig.IncomeExchangeNoteWeb.URL_INCOMEEXCHANGE_NOTE_WEB;
        mRefWebView.getWebView().getSettings().setJavaScriptEnabled(true);
        mRefWebView.getWebView().loadUrl(url);
        // With the refresh layout disabled, pulling down does not reload the page.
        mRefWebView.getRefLayout().setEnabled(false);

        mToolbar = (Toolbar) findViewById(R.id.toolBar);
        mToolbar.setTitle("收益兑换说明");
        mToolbar.setNavigationIcon(R.mipmap.back_btn);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // Closes the screen outright, the same as the toolbar arrow.
        finish();
    }
}

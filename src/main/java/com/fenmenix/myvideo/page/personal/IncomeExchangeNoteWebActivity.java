/*
 * Shows the income-exchange notes page, loaded from ApiConfig.CashPageUrls.cashPagePath with
 * JavaScript on. The page is shown in a code-built IncomeExchangeNoteRefWebView under a
 * white-titled toolbar with a back icon. The content view is set in initContentView instead of
 * from a layout id.
 */
package com.fenmenix.myvideo.page.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.api.ApiConfig;
import com.fenmenix.myvideo.widget.IncomeExchangeNoteRefWebView;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class IncomeExchangeNoteWebActivity extends BaseActivity {

    private IncomeExchangeNoteRefWebView refWebView;
    private Toolbar mToolbar;
    private String url;

    @Override
    public void initContentView() {
        super.initContentView();
        refWebView = new IncomeExchangeNoteRefWebView(this);
        setContentView(refWebView);
    }

    @Override
    public int getLayoutId() {
        // No layout resource is used, because initContentView sets refWebView as the content view.
        return 0;
    }

    @Override
    public void init() {
        url = ApiConfig.CashPageUrls.cashPagePath;
        refWebView.getWebView().getSettings().setJavaScriptEnabled(true);
        refWebView.getWebView().loadUrl(url);
        // Turns off the wrapping refresh layout, so the page cannot be reloaded from this
        // container.
        refWebView.getRefLayout().setEnabled(false);
        // The toolbar is looked up inside the content set in initContentView. If that view has no
        // R.id.toolBar, this returns null and the next call throws.
        mToolbar = (Toolbar) findViewById(R.id.toolBar);
        mToolbar.setTitleTextColor(0xffffffff);
        mToolbar.setTitle(R.string.income_exchange_desc_title);
        mToolbar.setNavigationIcon(R.mipmap.ic_back_white_24dp);
        mToolbar.setTitleTextColor(0xffffffff);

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
        // Back closes the screen directly instead of stepping back through the web view's history.
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("收益兑换说明");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("收益兑换说明");
    }

}

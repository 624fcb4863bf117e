/*
 * Shows a web page in a WebView under a title, both taken from intent extras ("url" and "title").
 * A back button closes the activity. init expects the injected views to be set already.
 */
package com.fenmenix.myvideo.page.other;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.widget.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 协议页面: shows the page at the "url" extra under the "title" extra.
 */
public class AboutMyVideoAggrementActivity extends BaseActivity {

    @ViewInject(R.id.iv_aggrement_back)
    private ImageView backView;
    @ViewInject(R.id.tv_aggrement_title)
    private TextView titleView;
    @ViewInject(R.id.wv_aggrement)
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_aggrement;
    }

    @Override
    public void init() {
        titleView.setText(getIntent().getStringExtra("title"));
        backView.setOnClickListener(AboutMyVideoAggrementClickListener.of(this));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // URL to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the WebView stays blank instead of loading null.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    final void onBackClick(View v) {
        finish();
    }
}
